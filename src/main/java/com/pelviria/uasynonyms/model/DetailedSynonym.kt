/*
 * Holds a full word and its bracketed description as plain strings.
 */
package com.pelviria.uasynonyms.model

data class DetailedSynonym(val fullWord: String, val descInBrackets: String)
