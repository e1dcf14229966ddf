package standin;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the WeChat share SDK (stubs/): records what it was handed, shares nothing. */
public class WxShare {
    /** Every share handed over: scene, url, title, description, picture url. */
    public static final List<String[]> shared = new ArrayList<>();

    public static void share(String scene, String url, String title, String desc, String picUrl) {
        shared.add(new String[]{scene, url, title, desc, picUrl});
    }
}
