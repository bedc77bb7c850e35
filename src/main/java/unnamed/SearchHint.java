/*
 * Plain holder of a title and detail text, both empty by default, and an index.
 */
package unnamed;

final class SearchHint {
    String title = "";
    String detail = "";
    int index;

    SearchHint(OnScreenKeyboard keyboard) {
    }
}
