// Stand-in for the material dialogs library (com.afollestad.materialdialogs): the served build
// needs the old Android support library, which no registry here serves. Which button was tapped.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEGATIVE
}
