package unnamed;

interface RenderConstants {
  int[] rowColors = ViewModes.lightShades;
  int[] highlightRowColors = ViewModes.darkShades;
  /**
   * Interface fields are implicitly static and final; both text colours are 0 (black, on the
   * light row shades) from their initialisers. These are ReportTable's colours.
   */
  int textColor = initLightBase();
  int selectedRowColor = ViewModes.lightSize;
  int selectedTextColor = initDarkBase();
  int headerColor = ViewModes.shadeSize;
  int foregroundColor = ViewModes.borderSize;

  static int initLightBase() {
    return 0;
  }

  static int initDarkBase() {
    return 0;
  }
}
