package counter.tally.digital.activities

/**
 * Used both as the theme preference key and as its default value.
 */
const val KEY_APP_THEME = "AppTheme"

private const val TAG = "SourceActivity"
