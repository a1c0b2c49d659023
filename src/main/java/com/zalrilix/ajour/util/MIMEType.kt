/*
 * Collects MIME type strings for images, documents, CAD and model files, archives and video, maps
 * some of them to default file extensions and splits type strings at the slash. Several constants
 * share one string. Because they are compile-time constants, the map can use those declared
 * further down.
 */
package com.zalrilix.ajour.util

import com.zalrilix.ajour.dto.File

class MIMEType
{
    companion object {

        const val TEXT = "text"
        const val JPEG = "image/jpeg"
        const val JPG = "image/jpg"
        const val PNG = "image/png"
        const val PDF = "application/pdf"

        const val IFC = "application/x-extension-ifc"
        const val REVIT = "application/rvt"

        const val DXF_1 = "application/dxf"
        const val DXF_2 = "application/x-autocad"
        const val DXF_3 = "application/x-dxf"
        const val DXF_4 = "drawing/x-dxf"
        const val DXF_5 = "image/vnd.dxf"
        const val DXF_6 = "image/x-autocad"
        const val DXF_7 = "image/x-dxf"
        const val DXF_8 = "zz-application/zz-winassoc-dxf"

        const val DOC  = "application/ms-word"
        const val DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        const val DOT = "application/ms-word"
        const val DOTX = "application/vnd.openxmlformats-officedocument.wordprocessingml.template"

        const val PPT  = "application/vnd.ms-powerpoint"
        const val PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation"
        const val POT = "application/vnd.ms-powerpoint"
        const val PPS = "application/vnd.ms-powerpoint"
        const val POTX = "application/vnd.openxmlformats-officedocument.presentationml.template"
        const val PPSX = "application/vnd.openxmlformats-officedocument.presentationml.slideshow"
        const val SDLX = "application/vnd.openxmlformats-officedocument.presentationml.slide"

        const val MP4 = "video/mp4"

        // add more dst extensions here
        private val mimeDict = mapOf(
            PDF to "pdf",
            VIDEO_3GPP to "3gpp",
            JPG to "jpg",
            JPEG to "jpg",
            PNG to "png",
            XLS to "xls",
            XLT to "xlt",
            DOC to "doc",
            DOT to "dot",
            PPT to "ppt",
            POT to "pot",
            PPS to "pps",

            XLSX to "xlsx",
            XLTX to "xltx",
            POTX to "potx",
            PPSX to "ppsx",
            PPTX to "pptx",
            SDLX to "sdlx",
            DOCX to "docx",
            DOTX to "dotx",
            REVIT to "rvt",
            IFC to "ifc"
        )

        /**
         * Lowercases only the needle, so every hay entry must already be lowercase to match.
         */
        private fun mimeTypeIsAny(needle: String, vararg hay: String): Boolean = hay.any { needle.lowercase() == it }

        /**
         * Exact, case-sensitive lookup; a type missing from mimeDict, such as TEXT or MP4, yields
         * an empty string. Keys repeated in mapOf keep the last pair, so application/ms-word gives
         * dot, application/vnd.ms-powerpoint gives pps and application/vnd.ms-excel gives xlt.
         */
        @JvmStatic
        fun getDefaultExtensionForFile( file: File ): String = mimeDict[ file.mimeType ] ?: ""


        /**
         * Returns the part of the MIME type before the '/'.
         */
        @JvmStatic
        fun getType( mimeType: String ): String
        {
            // Trailing empty pieces are dropped, so image/jpeg gives image and text gives text,
            // but an empty string leaves no element and throws an index exception.
            return mimeType.split( Regex( "/" ) ).dropLastWhile { it.isEmpty() }.toTypedArray()[ 0 ]
        }

        /**
         * Returns the part of the MIME type after the '/'.
         */
        @JvmStatic
        fun getSubtype( mimeType: String ): String
        {
            // Needs a second piece: image/jpeg gives jpeg and a/b/c gives b, while text or image/
            // leave one element and throw.
            return mimeType.split( Regex( "/" ) ).dropLastWhile { it.isEmpty() }.toTypedArray()[ 1 ]
        }

        const val XLS    = "application/vnd.ms-excel"
        const val XLSX   = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        const val XLT = "application/vnd.ms-excel"
        const val XLTX = "application/vnd.openxmlformats-officedocument.spreadsheetml.template"

        const val ZIP_1    = "application/zip"
        const val ZIP_2    = "application/x-zip"
        const val ZIP_3    = "application/x-zip-compressed"
        const val SEVENZIP = "application/x-7z-compressed"

        const val RAR  = "application/vnd.rar"

        const val VIDEO_3GPP = "video/3gpp"
        const val QUICKTIME  = "video/quicktime"
        const val MPEG       = "video/mpeg"
        const val MAIL       = "application/mbox"

        /**
         * Wildcard for any image subtype rather than a concrete type, so getSubtype returns the
         * asterisk.
         */
        const val IMAGE = "image/*"

    }
}
