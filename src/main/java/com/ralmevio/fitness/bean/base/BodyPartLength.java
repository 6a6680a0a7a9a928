/*
 * Plain holder for five body segment lengths and a weight. All six are doubles that stay 0.0 until
 * set, and toString lists them as name=value pairs for logging.
 */
package com.ralmevio.fitness.bean.base;

/**
 * 由身高体重推算的身体部位长度(cm)和体重(kg), 缓存在 ACache "BODY_LENGTH"
 */
public class BodyPartLength {
    private double thigh;
    private double calf;
    private double upperArm;
    private double foreArm;
    private double torso;
    private double weight;

    public double getThigh() {
        return thigh;
    }

    public void setThigh(double thigh) {
        this.thigh = thigh;
    }

    public double getCalf() {
        return calf;
    }

    public void setCalf(double calf) {
        this.calf = calf;
    }

    public double getUpperArm() {
        return upperArm;
    }

    public void setUpperArm(double upperArm) {
        this.upperArm = upperArm;
    }

    public double getForeArm() {
        return foreArm;
    }

    public void setForeArm(double foreArm) {
        this.foreArm = foreArm;
    }

    public double getTorso() {
        return torso;
    }

    public void setTorso(double torso) {
        this.torso = torso;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Example: with only thigh set to 45.5, this gives BodyPartLength{thigh=45.5, calf=0.0,
        // upperArm=0.0, foreArm=0.0, torso=0.0, weight=0.0}.
        return "BodyPartLength{" +
                "thigh=" + thigh +
                ", calf=" + calf +
                ", upperArm=" + upperArm +
                ", foreArm=" + foreArm +
                ", torso=" + torso +
                ", weight=" + weight +
                '}';
    }
}
