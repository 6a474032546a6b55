/*
 * Runs the main search screen. A single RecyclerView switches between a three-column letter grid
 * and a list of synonyms as the user types into a floating search bar, and a main-thread Handler
 * delays each swap. Picking a word opens DetailsActivity. When the application-wide counter
 * reaches its threshold, that launch waits until an interstitial ad is closed, and pendingLaunch
 * and mActivityLauncherIntent carry it from openDetails to the ad listener. The drawer and the
 * search bar menu offer favorites, about, rate and share actions.
 */
package com.pelviria.uasynonyms

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.design.widget.NavigationView
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.view.GravityCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.arlib.floatingsearchview.FloatingSearchView
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion
import com.arlib.floatingsearchview.util.Util
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.pelviria.uasynonyms.adapters.AlphabetAdapter
import com.pelviria.uasynonyms.adapters.SynonymsAdapter
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity() {

    // True only while a details launch is waiting for onAdClosed. It is cleared by a failed load,
    // by showInterstitialAd when no ad can be shown, or by onAdClosed itself.
    private var pendingLaunch: Boolean = false
    private lateinit var mInterstitialAd: InterstitialAd
    private lateinit var mAdView: AdView
    private lateinit var mSynonymsAdapter: SynonymsAdapter
    // Built by openDetails and read again by onAdClosed, so it must be assigned before
    // showInterstitialAd runs.
    private lateinit var mActivityLauncherIntent: Intent
    // Debounce delay: each new query cancels the previously posted lookup, so only the last query
    // typed within 500 ms reaches the database.
    private val delayMillis: Long = 500L
    // Shared by searchSynonyms and showAlphabetGrid. removeCallbacksAndMessages(null) drops every
    // pending post from either one, so a later swap always cancels an earlier one that has not yet
    // run.
    private lateinit var mHandler: Handler
    private lateinit var mAlphabetAdapter: AlphabetAdapter
    private lateinit var mGridLayoutManager: GridLayoutManager
    private lateinit var mLinearLayoutManager: LinearLayoutManager
    private lateinit var drawerItemClickListener: DrawerItemListener


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        MobileAds.initialize(this, getString(R.string.admob_app_id))

        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = resources.getString(R.string.admob_interstitial_ad)
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        mInterstitialAd.adListener = object : AdListener() {

            // Clearing the flag matters because openDetails starts the activity directly only
            // while pendingLaunch is false.
            override fun onAdFailedToLoad(i: Int) {
                pendingLaunch = false
            }

            override fun onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(AdRequest.Builder().build())
                // Mirrors the direct path in openDetails, so currentIndex is incremented once per
                // details launch whether or not an ad came first.
                if (pendingLaunch) {
                    pendingLaunch = false
                    startActivity(mActivityLauncherIntent)
                    ApplicationUaSynonyms.companion.currentIndex++

                }
            }
        }

        mAdView = findViewById<AdView>(R.id.adViewMainBottom)!!
        val adRequest = AdRequest.Builder()
                .build()
        mAdView.loadAd(adRequest)

        mHandler = Handler(Looper.getMainLooper())
        // Both layout managers are created once and swapped onto rvSynonyms together with their
        // adapters.
        mGridLayoutManager = GridLayoutManager(this, 3)
        mLinearLayoutManager = LinearLayoutManager(this)
        drawerItemClickListener = DrawerItemListener()

        // create the Adapter with clickListener
        mAlphabetAdapter = AlphabetAdapter(this, helper.cyrillicAlphabetList) { letterClicked: String ->
            floatingSearchView.setSearchText(letterClicked.toLowerCase())
            // The letter is passed as clicked; its length of 1 sends it down the per-letter lookup
            // path.
            searchSynonyms(letterClicked)
        }

        rvSynonyms.layoutManager = mGridLayoutManager
        rvSynonyms.adapter = mAlphabetAdapter

        nvView.setNavigationItemSelectedListener(drawerItemClickListener)

        setupSearchView()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the banner reappears or hides as connectivity changes.
        mAdView.visibility = if (helper.isNetworkAvailable(this)) View.VISIBLE else View.GONE
    }


    // Handles drawer menu items; every selection closes the drawer and returns true to mark the
    // item as handled.
    private inner class DrawerItemListener : NavigationView.OnNavigationItemSelectedListener {

        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.item_search_synonyms -> floatingSearchView.setSearchFocused(true)
                R.id.item_view_favorites -> {
                    val intentFavoritesActivity = Intent(this@MainActivity, FavoritesActivity::class.java)
                    this@MainActivity.startActivity(intentFavoritesActivity)
                    // Applied right after startActivity so the favorites screen slides in from the
                    // right.
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
                }
                R.id.item_about_app -> helper.createAboutDialog(this@MainActivity).show()
                R.id.item_rate -> helper.rateApp(this@MainActivity)
                R.id.item_share -> helper.shareText(
                        this@MainActivity, resources.getString(R.string.share_app_text, packageName))
            }
            drawerLayout.closeDrawer(GravityCompat.START)
            return true
        }
    }

    private fun setupSearchView() {
        // Ties the search bar's menu button to the drawer; onMenuOpened below also opens the
        // drawer explicitly.
        floatingSearchView.attachNavigationDrawerToMenuButton(drawerLayout)
        floatingSearchView.setOnLeftMenuClickListener(object : FloatingSearchView.OnLeftMenuClickListener {

            override fun onMenuOpened() {
                drawerLayout.openDrawer(GravityCompat.START)
            }


            override fun onMenuClosed() {

            }
        })

        floatingSearchView.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.nav_about_app -> helper.createAboutDialog(this@MainActivity).show()
                R.id.nav_rate_app -> helper.rateApp(this@MainActivity)
                R.id.nav_share -> helper.shareText(
                        this@MainActivity, resources.getString(R.string.share_app_text, packageName))
            }
        }

        floatingSearchView.setOnSearchListener(object : FloatingSearchView.OnSearchListener {
            override fun onSuggestionClicked(searchSuggestion: SearchSuggestion) {
                floatingSearchView.clearSearchFocus()
                openDetails(searchSuggestion.body)
            }

            override fun onSearchAction(query: String?) {
                if (query != null) {
                    // Trims spaces and control characters and requires at least two characters to
                    // remain, so " a " is ignored. openDetails still receives the untrimmed query.
                    if (query.trim { it <= ' ' }.length >= 2) {

                        floatingSearchView.clearSearchFocus()
                        openDetails(query)
                    }
                }
            }

        })

        // Casts every suggestion to ColorSuggestion, so any other SearchSuggestion type would
        // throw a ClassCastException here. Favorite suggestions get a history icon at 36% alpha,
        // and the others have their icon cleared and hidden.
        floatingSearchView.setOnBindSuggestionCallback({ _: View, leftIcon: ImageView, textView: TextView, item: SearchSuggestion, _: Int ->
            val colorSuggestion = item as ColorSuggestion
            if (colorSuggestion.isFavorite()) {
                leftIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_history_black_24dp, null))
                Util.setIconColor(leftIcon, Color.parseColor("#000000"))
                leftIcon.alpha = .36f
            } else {
                leftIcon.alpha = 0.0f
                leftIcon.setImageDrawable(null)
            }
            textView.setTextColor(Color.parseColor("#000000"))
            // The replace is case-sensitive and wraps every occurrence of the query in a grey font
            // tag before Html.fromHtml renders it; for example, query "ab" in "abcab" greys both
            // matches.
            val text = colorSuggestion.getBody().replace(floatingSearchView.query,
                    "<font color=\"#787878\">" + floatingSearchView.query + "</font>")
            textView.text = Html.fromHtml(text)
        })

        floatingSearchView.setOnQueryChangeListener { _: String, newQuery: String ->
            searchSynonyms(newQuery)
        }

        floatingSearchView.setOnFocusChangeListener(object : FloatingSearchView.OnFocusChangeListener {
            override fun onFocus() {
            }

            override fun onFocusCleared() {
            }
        })
    }

    // Empty text restores the grid. A single character is looked up by letter, and anything longer
    // is looked up by word. Both lookups run after delayMillis and replace the adapter and switch
    // to the linear layout.
    private fun searchSynonyms(word: String) {
        if (!TextUtils.isEmpty(word)) {
            when {
                word.length == 1 -> {
                    mHandler.removeCallbacksAndMessages(null)
                    mHandler.postDelayed({
                        val resultList = ApplicationUaSynonyms.databaseInstance.getSynonymsByLetter(word)
                        mSynonymsAdapter = SynonymsAdapter(this, resultList) { synonymClicked: String ->
                            openDetails(synonymClicked)
                            Log.e(TAG, "synonymClicked: $synonymClicked")
                        }

                        rvSynonyms.layoutManager = mLinearLayoutManager
                        rvSynonyms.adapter = mSynonymsAdapter
                    }, delayMillis)

                }
                word.length > 1 -> {
                    mHandler.removeCallbacksAndMessages(null)
                    mHandler.postDelayed({
                        val resultList = ApplicationUaSynonyms.databaseInstance.getSynonymsByWord(word)
                        mSynonymsAdapter = SynonymsAdapter(this, resultList) { synonymClicked: String ->
                            openDetails(synonymClicked)
                            Log.e(TAG, "synonymClicked: $synonymClicked")
                        }

                        rvSynonyms.layoutManager = mLinearLayoutManager
                        rvSynonyms.adapter = mSynonymsAdapter
                    }, delayMillis)

                }
                else -> {
                }
            }
        } else {
            showAlphabetGrid()
        }

    }

    // The flag is set before showInterstitialAd, which resets it when no ad can be shown. For
    // example, if the threshold is reached but the ad is not loaded, the flag goes back to false
    // and the check below starts the activity at once, including the hide-banner extra.
    private fun openDetails(word: String) {
        mActivityLauncherIntent = Intent(this, DetailsActivity::class.java)
        mActivityLauncherIntent.putExtra("START_DETAILS_ACTIVITY_EXTRA", word)
        if (ApplicationUaSynonyms.companion.isCurrentThreshold()) {
            pendingLaunch = true
            showInterstitialAd()
            // Added after show(), but still before onAdClosed reads the intent, so the deferred
            // launch carries it too.
            mActivityLauncherIntent.putExtra("DETAILS_ACTIVITY_EXTRA_HIDE_BANNER", true)
        }
        // when the interstitial is shown, the launch happens after it is closed
        if (!pendingLaunch) {
            startActivity(mActivityLauncherIntent)
            ApplicationUaSynonyms.companion.currentIndex++
        }

    }

    // Uses a shorter 100 ms delay and also cancels any pending synonym lookup, so a stale result
    // cannot replace the grid afterwards.
    private fun showAlphabetGrid() {
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed({
            rvSynonyms.layoutManager = mGridLayoutManager
            rvSynonyms.adapter = mAlphabetAdapter
        }, 100)
    }

    // Shows the ad only with a network connection and a loaded ad; otherwise it clears
    // pendingLaunch so the caller launches immediately.
    private fun showInterstitialAd() {
        if (helper.isNetworkAvailable(this)) {
            if (mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
                return
            }
        }
        pendingLaunch = false
        Log.d("TAG", "The interstitial wasn't loaded yet.")
    }

    // Back first unfocuses the search bar, then closes the drawer, then clears a non-empty query
    // and restores the grid, and only then leaves the activity.
    override fun onBackPressed() {
        if (floatingSearchView.isSearchBarFocused()) {
            floatingSearchView.clearSearchFocus()
            return
        }

        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
            return
        }
        // a query is present: show the alphabet grid again
        if (floatingSearchView.query.isNotEmpty()) {
            floatingSearchView.clearQuery()
            showAlphabetGrid()
            return
        }

        super.onBackPressed()
    }

    companion object {
        /**
         * Log tag used by the synonym click handlers.
         */
        val TAG: String = "MainActivity"
    }
}
