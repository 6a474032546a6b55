/*
 * Holds one clipping_words row, the word and its full form.
 */
package com.pelviria.uasynonyms.model

data class ClippingWord(val word: String, val full: String)
