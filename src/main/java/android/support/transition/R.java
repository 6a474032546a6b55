package android.support.transition;

public final class R {
    public static final class id {
        public static final int action_container = 0x7f0a000e;
        public static final int action_divider = 0x7f0a0010;
        public static final int action_image = 0x7f0a0011;
        public static final int action_text = 0x7f0a0017;
        public static final int actions = 0x7f0a0018;
        public static final int async = 0x7f0a0021;
        public static final int blocking = 0x7f0a0025;
        public static final int chronometer = 0x7f0a0032;
        public static final int forever = 0x7f0a0057;
        public static final int ghost_view = 0x7f0a0058;
        public static final int icon = 0x7f0a005c;
        public static final int icon_group = 0x7f0a005d;
        public static final int info = 0x7f0a0060;
        public static final int italic = 0x7f0a0062;
        public static final int line1 = 0x7f0a0075;
        public static final int line3 = 0x7f0a0076;
        public static final int normal = 0x7f0a0087;
        public static final int notification_background = 0x7f0a0088;
        public static final int notification_main_column = 0x7f0a0089;
        public static final int notification_main_column_container = 0x7f0a008a;
        public static final int parent_matrix = 0x7f0a0090;
        public static final int right_icon = 0x7f0a0097;
        public static final int right_side = 0x7f0a0098;
        public static final int tag_transition_group = 0x7f0a00d2;
        public static final int text = 0x7f0a00d3;
        public static final int text2 = 0x7f0a00d4;
        public static final int time = 0x7f0a00da;
        public static final int title = 0x7f0a00db;
        public static final int transition_position = 0x7f0a00e7;
        public static final int transition_scene_layoutid_cache = 0x7f0a00e8;
        public static final int transition_transform = 0x7f0a00e9;

        public static final int save_non_transition_alpha;
        public static final int transition_current_scene;
        public static final int transition_layout_save;
        public static final int save_scale_type = 0x7f0a009e;
        public static final int save_image_matrix = 0x7f0a009c;

        static {
            transition_current_scene = 0x7f0a00e5;
            transition_layout_save = 0x7f0a00e6;
            save_non_transition_alpha = 0x7f0a009d;
        }
    }
}
