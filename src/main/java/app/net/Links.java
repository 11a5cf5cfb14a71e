package app.net;

import app.util.AppUtil;

public class Links {

    /**
     * Built once at class load, so both links keep whatever channel name AppUtil returns at that
     * moment.
     */
    public static final String USER_AGREEMENT_URL = base() + "/app/protocol/user?appCode=YOUR_APP_CODE&channelAbbreviation="+ AppUtil.getChannelName();
    public static final String PRIVACY_URL = base() + "/app/protocol/privacy?appCode=YOUR_APP_CODE&channelAbbreviation="+AppUtil.getChannelName();

    /** The page host: the voice2text.api setting when given (as ApiClient reads it), else the maker's http host. */
    private static String base() {
        String base = System.getProperty("voice2text.api", "http://api.app-service.example");
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

}
