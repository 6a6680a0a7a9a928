/*
 * Models a classification entry with a name, a sport id, two numeric ids and a key, and holds two
 * child lists of TrainingTarget and ExerciseTarget entries. The outer class is a plain holder.
 * Both nested types implement Parcelable with a fixed field order, written by writeToParcel and
 * read back by their Parcel constructors, so single targets can be passed through Android Intents
 * or Bundles. The lists are stored by reference and start as null.
 */
package com.ralmevio.fitness.bean.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Classify itself implements neither Parcelable nor Serializable, so only the nested target types,
 * not a whole Classify with its lists, can be written to a Parcel.
 */
public class Classify{

    private String Name; //训练部位名称
    private String SportID;
    private int TrainingClassifyID; //训练部位
    private String KeyName; //训练部位key
    private int ExerciseClassifyID; //训练项目分类id
    /**
     * Both list fields are null until their setters run, and each setter keeps the caller's list
     * rather than copying it.
     */
    private List<TrainingTarget> TrainingTarget;
    private List<ExerciseTarget> ExerciseTarget;

    /**
     * TrainingTarget has no toString override, so its entries print as class name and hash, while
     * ExerciseTarget entries print their fields.
     */
    @Override
    public String toString() {
        return "Classify{" +
                "Name='" + Name + '\'' +
                ", SportID='" + SportID + '\'' +
                ", TrainingClassifyID=" + TrainingClassifyID +
                ", KeyName='" + KeyName + '\'' +
                ", ExerciseClassifyID=" + ExerciseClassifyID +
                ", TrainingTarget=" + TrainingTarget +
                ", ExerciseTarget=" + ExerciseTarget +
                '}';
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getSportID() {
        return SportID;
    }

    public void setSportID(String SportID) {
        this.SportID = SportID;
    }

    public int getTrainingClassifyID() {
        return TrainingClassifyID;
    }

    public void setTrainingClassifyID(int TrainingClassifyID) {
        this.TrainingClassifyID = TrainingClassifyID;
    }

    public String getKeyName() {
        return KeyName;
    }

    public void setKeyName(String KeyName) {
        this.KeyName = KeyName;
    }

    public List<TrainingTarget> getTrainingTarget() {
        return TrainingTarget;
    }

    public void setTrainingTarget(List<TrainingTarget> TrainingTarget) {
        this.TrainingTarget = TrainingTarget;
    }

    public int getExerciseClassifyID() {
        return ExerciseClassifyID;
    }

    public void setExerciseClassifyID(int ExerciseClassifyID) {
        this.ExerciseClassifyID = ExerciseClassifyID;
    }

    public List<ExerciseTarget> getExerciseTarget() {
        return ExerciseTarget;
    }

    public void setExerciseTarget(List<ExerciseTarget> ExerciseTarget) {
        this.ExerciseTarget = ExerciseTarget;
    }

    /**
     * TrainingTarget links a training type to its parent through TrainingClassifyID; nothing here
     * checks that the id matches any Classify.
     */
    public static class TrainingTarget implements Parcelable {

        private String Name;
        private int TrainingTargetID; //训练类型id
        private int TrainingClassifyID; //所属训练部位id
        private String KeyName; //训练类型key

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getTrainingTargetID() {
            return TrainingTargetID;
        }

        public void setTrainingTargetID(int TrainingTargetID) {
            this.TrainingTargetID = TrainingTargetID;
        }

        public int getTrainingClassifyID() {
            return TrainingClassifyID;
        }

        public void setTrainingClassifyID(int TrainingClassifyID) {
            this.TrainingClassifyID = TrainingClassifyID;
        }

        public String getKeyName() {
            return KeyName;
        }

        public void setKeyName(String KeyName) {
            this.KeyName = KeyName;
        }

        /**
         * Returning 0 declares that the parcel holds no special objects such as file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel layout is String, int, int, String, and the Parcel constructor must read
            // the same sequence, since a Parcel keeps no field names and any mismatch shifts every
            // later value.
            dest.writeString(this.Name);
            dest.writeInt(this.TrainingTargetID);
            dest.writeInt(this.TrainingClassifyID);
            dest.writeString(this.KeyName);
        }

        public TrainingTarget() {
        }

        protected TrainingTarget(Parcel in) {
            this.Name = in.readString();
            this.TrainingTargetID = in.readInt();
            this.TrainingClassifyID = in.readInt();
            this.KeyName = in.readString();
        }

        /**
         * Android finds this public static CREATOR by name when unparceling; newArray returns an
         * array of nulls for the caller to fill.
         */
        public static final Creator<TrainingTarget> CREATOR = new Creator<TrainingTarget>() {
            @Override
            public TrainingTarget createFromParcel(Parcel source) {
                return new TrainingTarget(source);
            }

            @Override
            public TrainingTarget[] newArray(int size) {
                return new TrainingTarget[size];
            }
        };
    }


    /**
     * ExerciseTarget uses the same four-field Parcel layout as TrainingTarget but with its own
     * ids, and it adds a toString.
     */
    public static class ExerciseTarget implements Parcelable {

        private String Name;
        private int ExerciseTargetID; //训练项目id
        private int ExerciseClassifyID;
        private String KeyName; //训练项目key

        @Override
        public String toString() {
            return "ExerciseTarget{" +
                    "Name='" + Name + '\'' +
                    ", ExerciseTargetID=" + ExerciseTargetID +
                    ", ExerciseClassifyID=" + ExerciseClassifyID +
                    ", KeyName='" + KeyName + '\'' +
                    '}';
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getExerciseTargetID() {
            return ExerciseTargetID;
        }

        public void setExerciseTargetID(int ExerciseTargetID) {
            this.ExerciseTargetID = ExerciseTargetID;
        }

        public int getExerciseClassifyID() {
            return ExerciseClassifyID;
        }

        public void setExerciseClassifyID(int ExerciseClassifyID) {
            this.ExerciseClassifyID = ExerciseClassifyID;
        }

        public String getKeyName() {
            return KeyName;
        }

        public void setKeyName(String KeyName) {
            this.KeyName = KeyName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order String, int, int, String must match the reads in the Parcel
            // constructor below; a new field has to be added at the same position on both sides.
            dest.writeString(this.Name);
            dest.writeInt(this.ExerciseTargetID);
            dest.writeInt(this.ExerciseClassifyID);
            dest.writeString(this.KeyName);
        }

        public ExerciseTarget() {
        }

        protected ExerciseTarget(Parcel in) {
            this.Name = in.readString();
            this.ExerciseTargetID = in.readInt();
            this.ExerciseClassifyID = in.readInt();
            this.KeyName = in.readString();
        }

        /**
         * Same CREATOR contract as TrainingTarget: Android looks it up by name, and newArray
         * leaves every slot null.
         */
        public static final Creator<ExerciseTarget> CREATOR = new Creator<ExerciseTarget>() {
            @Override
            public ExerciseTarget createFromParcel(Parcel source) {
                return new ExerciseTarget(source);
            }

            @Override
            public ExerciseTarget[] newArray(int size) {
                return new ExerciseTarget[size];
            }
        };
    }
}
