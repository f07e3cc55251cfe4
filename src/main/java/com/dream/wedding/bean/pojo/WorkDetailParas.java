package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The parameters of a work.
 */
public class WorkDetailParas implements Serializable {
    public List<WorkParams> parasList;
    public List<WorkCategory> workCategory;

    /**
     * A parameter of a work and its sub parameters.
     */
    public static class WorkParams implements Serializable {
        public String treeName;
        public List<WorkParams> subParams;
    }

    /**
     * The category path of a work, up to five levels.
     */
    public static class WorkCategory implements Serializable {
        public int firstId;
        public String firstName;
        public int secondId;
        public String secondName;
        public int thirdId;
        public String thirdName;
        public int fourthId;
        public String fourthName;
        public int fifthId;
        public String fifthName;
    }
}
