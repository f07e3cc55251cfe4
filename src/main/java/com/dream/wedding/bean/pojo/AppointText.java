package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * The texts shown after an appointment, per page; from the app config.
 */
public class AppointText implements Serializable {
    public Alert singleDetailAlert;
    public Alert comboDetailAlert;
    public Alert caseDetailAlert;
    public Alert placeDetailAlert;
    public Alert placeSearchAlert;
    public Alert partyRoomAlert;
    public Alert sellerPlanDetailAlert;
    public Alert sellerPhotoDetailAlert;
    public Alert sellerMakeUpDetailAlert;
    public Alert sellerActiveDetailAlert;

    /**
     * The message shown after an appointment was sent.
     */
    public static class Alert implements Serializable {
        public String msg;
    }
}
