package in.evvovo.spitech;

/**
 * Addresses of the app's web API. They point at the stand-in server (stubs/) on this machine.
 */
public class Config {

    public static final int Port = 8089;
    public static final String api_key = "evvovo";
    public static final String AppPath = "http://localhost:" + Port + "/api/";
    public static final String FileLocation = "http://localhost:" + Port + "/uploads/";
}
