package dialog;

/** Which button of a {@link FontPickerDialog} was pressed. */
public enum DialogAction {
    POSITIVE, NEGATIVE
}
