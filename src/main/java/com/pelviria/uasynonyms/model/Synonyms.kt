package com.pelviria.uasynonyms.model

/**
 * Holds one synonyms table row: a head word and its synonyms as one string.
 */
data class Synonyms(val word: String, val synonyms: String)
