package app.net;

import app.util2.AppUtil;

public class Links {

    /**
     * Built once at class load, so both links keep whatever channel name AppUtil returns at that
     * moment.
     */
    public static final String USER_AGREEMENT_URL = "http://api.app-service.example/app/protocol/user?appCode=YOUR_APP_CODE&channelAbbreviation="+ AppUtil.getChannelName();
    public static final String PRIVACY_URL = "http://api.app-service.example/app/protocol/privacy?appCode=YOUR_APP_CODE&channelAbbreviation="+AppUtil.getChannelName();

}
