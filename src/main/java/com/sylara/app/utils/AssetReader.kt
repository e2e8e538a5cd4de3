/*
 * Reads a bundled asset as text, line by line, and returns it as one string. Any exception is
 * printed and not rethrown, so the caller gets whatever was read so far, or an empty string if the
 * asset could not be opened.
 */
package com.sylara.app.utils

import android.content.Context
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

object AssetReader {
    fun read(givenContext: Context, pathToAsset: String): String {
        val body = StringBuilder()
        var `is`: InputStream? = null
        var br: BufferedReader? = null

        try {
            `is` = givenContext.assets.open(pathToAsset);
            br = BufferedReader(InputStreamReader(`is`))
            var nextLine: String?

            while (br.readLine().also {
                    nextLine = it

                } != null) {
                // readLine strips line endings, so each line gets a '\n' back. A one-line asset
                // "a" with no final newline returns "a\n", and '\r\n' endings come back as '\n'.
                body.append(nextLine)
                body.append('\n')

            }

        }catch (e: Exception) {
            e.printStackTrace()

        } finally {
            try {
                `is`?.close()

            } catch (ignore: IOException) {

            }
            try {
                br?.close()

            } catch (ignore: IOException) {

            }

        }

        return body.toString()

    }
}
