/*
 * Shows the synonyms stored for one word and lets the user copy, share or favorite them, or open
 * another word from the list. onCreate reads the word from the launching intent, looks up synonym
 * groups in the database (exact match first, partial match second), and passes the first group's
 * raw comma-separated text to parseSynonyms. parseSynonyms cleans that text, expands dotted
 * abbreviations through the clipping-word list and produces DetailedSynonym rows for
 * ExtendedSynonymsAdapter. Taps on adapter rows come back through the SynonymListener callbacks,
 * and toolbar icon taps go through the shared ClickListener, which relies on word and synonymsList
 * that onCreate fills.
 */
package com.pelviria.uasynonyms

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.pelviria.uasynonyms.adapters.ExtendedSynonymsAdapter
import com.pelviria.uasynonyms.model.ClippingWord
import com.pelviria.uasynonyms.model.DetailedSynonym
import com.pelviria.uasynonyms.model.Synonyms
import kotlinx.android.synthetic.main.activity_details.*
import java.util.regex.Pattern

class DetailsActivity : AppCompatActivity(), ExtendedSynonymsAdapter.SynonymListener {

    private val logTag = "DetailsActivity"
    /**
     * Stays empty when the activity is started without the word extra, and the favorites, copy and
     * share actions then use the empty string.
     */
    private var word = ""
    lateinit var mAdView: AdView
    /**
     * Holds the raw database groups; the copy and share actions read only the first group's
     * unparsed text from it.
     */
    private lateinit var synonymsList: List<Synonyms>
    /**
     * Lets the inner click listener and lambdas pass the activity as a Context.
     */
    private val activity = this
    private var fadeInAnimation: Animation? = null
    private lateinit var mSynonymsAdapter: ExtendedSynonymsAdapter
    private lateinit var clickListener: ClickListener

    private fun formatSynonymsText(word: String?, synonyms: String): String {

        return resources.getString(R.string.synonyms_to_word_extended, word, synonyms)

    }

    /**
     * Turns one comma-separated synonym string into display rows. An entry is dropped if it is 2
     * characters or shorter, ends with "-", still has 2 or fewer characters after cleanup, or
     * holds a dotted token missing from dictionaryHeap. For example, "tall (very)" becomes
     * DetailedSynonym("tall", "very").
     */
    private fun parseSynonyms(synonyms: String, dictionaryHeap: List<ClippingWord>) : List<DetailedSynonym> {

        val parsedSynsList = ArrayList<DetailedSynonym>()

        try {

            val listOfSynonyms = synonyms.split(",")

            println("listOfSynonyms: $listOfSynonyms")

            for (s in listOfSynonyms) {

                println("parsedSynonym: $s")

                // Entries keep their leading space from the split at this point, so a string such
                // as " ab" still passes the length check and is only rejected by the second check
                // after trimming.
                if (s.isNotEmpty() && s.length > 2) { // Skip invalid words.

                    // Removes the listed stray character sequences and collapses each double space
                    // into one.
                    var cleanedUpSynonym = s.replace("(,)", "")
                                            .replace("\u0085", "")
                                            .replace("//", "")
                                            .replace(">", "")
                                            .replace("  ", " ")

                    if (!cleanedUpSynonym.endsWith("-")) { // Skip invalid words.

                        // Only when a "(- " marker is present, every "- " in the entry is removed,
                        // so "(- word)" becomes "(word)".
                        if (cleanedUpSynonym.contains("(- ")) {

                            cleanedUpSynonym = cleanedUpSynonym.replace("- ", "")

                        }

                        if (cleanedUpSynonym.endsWith(".")) { // Clean up invalid ending.

                            // Drops only the last dot, so a dotted abbreviation at the very end of
                            // the entry is looked up without its final dot.
                            cleanedUpSynonym = cleanedUpSynonym.substring(0, cleanedUpSynonym.lastIndexOf("."))

                        }

                        // Runs before trim, so an entry that began with a space after the comma,
                        // such as " 1)beta", keeps its "1)" prefix.
                        if (cleanedUpSynonym.startsWith("1)")) { // Clean up invalid beginning.

                            cleanedUpSynonym = cleanedUpSynonym.substring(2, cleanedUpSynonym.length)

                        }

                        if (cleanedUpSynonym.startsWith("-")) { // Clean up invalid beginning.

                            cleanedUpSynonym = cleanedUpSynonym.substring(1, cleanedUpSynonym.length)

                        }

                        cleanedUpSynonym = cleanedUpSynonym.trim()

                        println("cleanedUpSynonym $cleanedUpSynonym")

                        if (cleanedUpSynonym.isNotEmpty() && cleanedUpSynonym.length > 2) { // Skip invalid words.

                            var hasDictionaryWords = true

                            var normSynonym = ""

                            val sb = StringBuilder()

                            val whiteSpacedSynonym: List<String> = cleanedUpSynonym.split(" ")

                            println("whiteSpacedSynonym = $whiteSpacedSynonym")

                            // Each space-separated token that contains a dot is replaced by its
                            // full form from the clipping-word list, and any other token is copied
                            // as it is. An unknown dotted token clears hasDictionaryWords, and the
                            // entry is then skipped.
                            findWords@ for (word in whiteSpacedSynonym) {

                                println("word = $word")

                                if (word.contains(".")) {

                                    if (containsWord(word, dictionaryHeap)) {

                                        sb.append(findReplacement(word, dictionaryHeap))

                                    } else {

                                        hasDictionaryWords = false

                                        continue@findWords

                                    }

                                } else {

                                    sb.append(word)

                                }

                                sb.append(" ")

                            }

                            println("sb.toString() = $sb")

                            if (hasDictionaryWords) {

                                normSynonym = sb.toString().trim()

                                print("normSynonym: $normSynonym")

                                var doubleBracketedSynonym = ""

                                // The lazy group captures the text of the first parenthesised pair
                                // only. For "tall (very)" it captures "very".
                                val pattern = Pattern.compile("\\((.*?)\\)")

                                val matcher = pattern.matcher(normSynonym)

                                if (matcher.find()) {

                                    doubleBracketedSynonym = matcher.group(1)

                                    println(doubleBracketedSynonym)

                                }

                                // After the parentheses are removed, the captured text is cut out
                                // of the whole string, so "tall very" becomes "tall " and then
                                // "tall" after trimming. The captured text is kept as the
                                // DetailedSynonym's second value.
                                var predetailedSyns = normSynonym.replace("(", "")

                                predetailedSyns = predetailedSyns.replace(")", "")

                                predetailedSyns = predetailedSyns.replace(doubleBracketedSynonym, "")

                                predetailedSyns = predetailedSyns.trim()

                                print("predetailedSyns: $predetailedSyns")

                                if (predetailedSyns.isNotEmpty()) {

                                    val detSyn = DetailedSynonym(predetailedSyns, doubleBracketedSynonym)

                                    parsedSynsList.add(detSyn)
                                }
                            }
                        }
                    }
                }
            }

        } catch (e: Exception) {
            // Any exception ends parsing early, and the rows collected before it are still
            // returned.
            e.printStackTrace()
        }

        return parsedSynsList
    }

    /**
     * Only the first group is parsed, and an empty group list gives an empty result, which makes
     * onCreate show the empty view.
     */
    private fun parseSynonymGroups(synonymGroups: List<Synonyms>, dictionaryHeap: List<ClippingWord>) : List<DetailedSynonym> {

        val synonymsList = ArrayList<DetailedSynonym>()

        if (synonymGroups.isEmpty()) {

            return synonymsList
        }

        return parseSynonyms(synonymGroups[0].synonyms, dictionaryHeap)

    }

    /**
     * Returns the full form of the first clipping word whose key matches exactly, or "" when none
     * matches. parseSynonyms calls it only after containsWord has confirmed a match.
     */
    private fun findReplacement(word: String, wordList: List<ClippingWord>) : String {

        wordList.forEach {

            if (it.word == word) {

                return it.full
            }

        }

        return ""

    }

    private fun openDetailsActivity(word: String) {

        // Replaces this activity's intent with the one that opens the new details screen.
        intent = Intent(this, DetailsActivity::class.java)

        intent.putExtra("START_DETAILS_ACTIVITY_EXTRA", word)

        startActivity(intent)

    }

    private fun containsWord(word: String, wordList: List<ClippingWord>) : Boolean {

        wordList.forEach {

            if (it.word == word) {

                return true
            }
        }

        return false
    }

    private fun navigateToMain() {

        val intent = Intent(this, MainActivity::class.java)
        // Clearing the task removes every stacked details screen, so Back from main does not
        // return to them.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        this.startActivity(intent)

    }

    override fun onSynonymClick(synonym: String) {

        // Only single-token synonyms, with no space in them, open a nested details screen, and
        // each one starts a new DetailsActivity on top of this one.
        if (synonym.isNotEmpty() && synonym.split(" ").size < 2) {

            openDetailsActivity(synonym)

        }
    }

    override fun onSynonymLongClick(synonym: String) {

        helper.copyToClipboard(activity, synonym)

        Toast.makeText(activity, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()

    }

    /**
     * The transition override must follow super.onBackPressed so that the closing animation is the
     * slide back to the left screen.
     */
    override fun onBackPressed() {

        super.onBackPressed()

        overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_details)

        fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_in)

        // Gives the lateinit list a value before the extra check, so parsing and the click actions
        // still work when no word was passed.
        synonymsList = ArrayList()

        clickListener = ClickListener()

        mAdView = findViewById(R.id.adViewDetailsBottom)!!

        val adRequest: AdRequest = AdRequest.Builder().build()

        mAdView.loadAd(adRequest)

        setSupportActionBar(toolbarDetails)

        supportActionBar?.setDisplayShowTitleEnabled(false)

        toolbarDetails.setNavigationIcon(R.drawable.ic_arrow_back_white)

        toolbarDetails.setNavigationOnClickListener {

            finish()

            overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right)

        }

        if (intent.hasExtra("START_DETAILS_ACTIVITY_EXTRA")) {

            word = intent.getStringExtra("START_DETAILS_ACTIVITY_EXTRA")!!

            tvDetailsWord.text = word.trim()

            // Falls back to partial matching only when the exact lookup returns no groups.
            synonymsList = ApplicationUaSynonyms.databaseInstance.findSynonyms(word)

            if (synonymsList.isEmpty()) {

                synonymsList = ApplicationUaSynonyms.databaseInstance.findPartialSynonyms(word)

            }

            tvSynonymsLabel.text = resources.getString(R.string.synonyms_to_word, word)

            if (Favorites.isFavorite(activity, word)) {

                ivAddToFavorites.setImageResource(R.drawable.ic_favorite_white)

            }

        }

        ivCopyToClipboard.setOnClickListener(clickListener)

        ivAddToFavorites.setOnClickListener(clickListener)

        ivShareVia.setOnClickListener(clickListener)

        ivFinishActivities.setOnClickListener(clickListener)

        toolbarTitle.setOnClickListener(clickListener)

        Log.e(logTag, "synonymsList: $synonymsList")

        // Parsing runs on the main thread during onCreate, using the complete clipping-word list
        // from the database.
        val synonyms = parseSynonymGroups(synonymsList, ApplicationUaSynonyms.databaseInstance.getClippingWords())

        mSynonymsAdapter = ExtendedSynonymsAdapter(this, word, synonyms, this)

        if (Favorites.isFavorite(this, word)) {

            ivAddToFavorites.setImageResource(R.drawable.ic_favorite_white)

        }

        rvSynonymsForWord.layoutManager = LinearLayoutManager(this)

        rvSynonymsForWord.adapter = mSynonymsAdapter

        // Exactly one of the empty view and the list is visible, depending on whether any parsed
        // rows came back.
        if (synonyms.isEmpty()){

            tvEmptyView.visibility = View.VISIBLE

            rvSynonymsForWord.visibility = View.GONE

        } else {

            tvEmptyView.visibility = View.GONE

            rvSynonymsForWord.visibility = View.VISIBLE

        }

        // Sets the slide-in animation for this screen opening, which mirrors the slide-out used on
        // Back and on toolbar navigation.
        overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left)

    }

    private inner class ClickListener : View.OnClickListener {

        override fun onClick(view: View) {

            if (view.id == R.id.ivCopyToClipboard) {

                // Copy and share do nothing when the lookup found no groups, so the first group's
                // text is read only when it exists.
                if (synonymsList.isNotEmpty()) {

                    ivCopyToClipboard.startAnimation(fadeInAnimation)

                    helper.copyToClipboard(activity, formatSynonymsText(this@DetailsActivity.word, synonymsList[0].synonyms))

                    Toast.makeText(activity, R.string.copied_to_clipboard, Toast.LENGTH_SHORT ).show()

                }

            } else if (view.id == R.id.ivAddToFavorites) {

                // Toggles the favorite state based on the stored value rather than the icon, then
                // updates the icon to match.
                if (Favorites.isFavorite(activity, this@DetailsActivity.word)) {

                    ivAddToFavorites.startAnimation(fadeInAnimation)

                    Favorites.removeFavorite(activity, this@DetailsActivity.word)

                    Toast.makeText(activity, R.string.removed_from_favorites, Toast.LENGTH_SHORT).show()

                    ivAddToFavorites.setImageResource(R.drawable.ic_favorite_border_white)

                } else {

                    ivAddToFavorites.startAnimation(fadeInAnimation)

                    Favorites.addFavorite(activity, this@DetailsActivity.word)

                    Toast.makeText(activity, R.string.added_to_favorites, Toast.LENGTH_SHORT).show()

                    ivAddToFavorites.setImageResource(R.drawable.ic_favorite_white)

                }

            } else if (view.id == R.id.ivShareVia) {

                if (synonymsList.isNotEmpty()) {

                    helper.shareText(activity, formatSynonymsText(this@DetailsActivity.word, synonymsList[0].synonyms))

                    ivShareVia.startAnimation(fadeInAnimation)

                }

            } else if (view.id == R.id.ivFinishActivities || view.id == R.id.toolbarTitle) {

                navigateToMain()

            }

        }

    }

    override fun onResume() {

        super.onResume()

        // The banner is hidden whenever no network is available.
        if (helper.isNetworkAvailable(this)) {

            mAdView.visibility = View.VISIBLE

        } else {

            mAdView.visibility = View.GONE

        }

        // Checked after the network test so that this extra hides the banner even when a network
        // is available.
        if (intent.hasExtra("DETAILS_ACTIVITY_EXTRA_HIDE_BANNER")) {

            mAdView.visibility = View.GONE

        }

    }

}
