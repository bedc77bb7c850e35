package unnamed;

interface RenderConstants {
  int[] lightShades = AppConstants.lightShades;
  int[] darkShades = AppConstants.darkShades;
  /**
   * Interface fields are implicitly static and final; both bases are 0 from their initialisers.
   */
  int lightBase = initLightBase();
  int lightSize = AppConstants.lightSize;
  int darkBase = initDarkBase();
  int shadeSize = AppConstants.shadeSize;
  int borderSize = AppConstants.borderSize;

  static int initLightBase() {
    return 0;
  }

  static int initDarkBase() {
    return 0;
  }
}
