package number.kids.edu;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "number.kids.edu";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "5.30";
  public static final int VERSION_CODE = 35;
}
