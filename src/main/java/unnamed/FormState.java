/*
 * A plain holder for a text value, a number and visible and enabled flags. Both flags start true.
 * The text and number setters always return true, and the flag setters return nothing.
 */
package unnamed;

public final class FormState {

    private String text = "";

    private int number = 0;

    private boolean
            visible = true,
            enabled = true;


    public final boolean setText(final String value) {
        text = value;
        return true;
    }


    public final boolean setNumber(final int value) {
        number = value;
        return true;
    }


    public final void setVisible(final boolean value) {
        visible = value;
    }


    public final void setEnabled(final boolean value) {
        enabled = value;
    }


    public final String getText() {
        return text;
    }


    public final int getNumber() {
        return number;
    }


    public final boolean isVisible() {
        return visible;
    }


    public final boolean isEnabled() {
        return enabled;
    }

}
