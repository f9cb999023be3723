/*
 * Holds the result of ErrorParser.parseError: the error kind, a numeric code, the API error type,
 * and a readable title and message. errorDetail and errorInfo are accepted by the constructor but
 * not kept as properties. toString reports only whether the kind is Http, the code, the title and
 * the message.
 */
package com.drarinex.drarinex.common

import com.google.gson.JsonElement

class ErrorDTO(
    private val kind: Kind,
    val errorCode: Int,
    val errorType: String, // errorType inside error.meta.errorType
    errorDetail: String,   // errorDetail inside error.meta.errorDetail
    errorInfo: JsonElement?,
    title: String,
    message: String
) {

    val title: String
    val message: String
    /**
     * HttpError=true is printed for both Http sources, so Drarinex and Frost errors look the same
     * in this output.
     */
    override fun toString(): String {
        return "DrarinexError{" +
                "HttpError=" + (kind is Kind.Http) +
                ", errorCode=" + errorCode +
                ", title='" + title + '\''.toString() +
                ", message='" + message + '\''.toString() +
                '}'.toString()
    }

    /**
     * Kind separates HTTP errors, tagged with the API they came from, from all other errors. Other
     * is a singleton, so it can be compared by identity.
     */
    sealed class Kind {
        class Http(private val source: Source) : Kind() {
            enum class Source {
                Drarinex, Frost
            }

            /**
             * Equality depends only on source, so any two Http(Drarinex) values are equal and hash
             * alike.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Http) return false
                return this.source == other.source
            }

            override fun toString(): String {
                return "Http(source=${source})"
            }

            override fun hashCode(): Int {
                return source.hashCode()
            }
        }

        object Other : Kind()
    }

    init {
        this.title = title
        this.message = message
    }
}
