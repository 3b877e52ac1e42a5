// Stand-in for the studio's hot-update settings (no registry serves it): the fields the game sets.
package com.wtgame.hotupdate;

import java.util.List;

public class WthuConfig {
    public String       TAG;
    public String       Gid;
    public boolean      Res;
    public boolean      Test;
    public String       ResDir;
    public String       ResHost;
    public String       VerHost;
    public String       PackVer;
    public String       RealVer;
    public int          IconId;
    public int          NotificationId;
    public List<String> ClientIgnoreFiles;
}
