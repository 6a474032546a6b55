/*
 * Gathers small app-wide helpers in one stateless object: the Ukrainian capital letters, a
 * connectivity check, an About dialog, and intents for rating, sharing and copying text. Each
 * function takes the Context or Activity it needs.
 */
package com.pelviria.uasynonyms

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.support.v7.app.AlertDialog

object helper {

    /**
     * Holds the 33 upper-case letters in alphabet order, with Ґ after Г and Є, І, Ї, Й in their
     * places.
     */
    val cyrillicAlphabetList = listOf(
            "А", "Б", "В", "Г", "Ґ", "Д", "Е", "Є", "Ж", "З", "И", "І", "Ї", "Й", "К", "Л", "М",
            "Н", "О", "П", "Р", "С", "Т", "У", "Ф", "Х", "Ц", "Ч", "Ш", "Щ", "Ь", "Ю", "Я")

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, activeNetworkInfo is null, and comparing against true turns that
        // null into false.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    fun createAboutDialog(activity: Activity): AlertDialog =
            AlertDialog.Builder(activity)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.about_text)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()

    fun rateApp(activity: Activity) {
        try {
            // Tries the store app's market: link first. If no activity handles that link, the same
            // page opens as a web link.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")))
        }
    }

    fun shareText(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, null))
    }

    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), text))
    }
}
