package com.teldenor.naqilati.utilities

import android.content.Context
import java.util.Locale

object LanguageUtils {

    /**
     * Makes the language the default locale and applies it to the context's resources, including
     * the layout direction.
     */
    @Suppress("DEPRECATION")
    fun updateLanguage(context: Context, language: String) {
        val locale = Locale(language)
        // Process-wide: every later Locale.getDefault() in the app sees this language.
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        // Arabic gives a right-to-left layout direction, English left-to-right.
        configuration.setLayoutDirection(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
