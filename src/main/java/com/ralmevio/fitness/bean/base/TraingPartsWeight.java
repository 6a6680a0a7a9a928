/*
 * Holds one exercise's identifier, name, lifted weight and main body parts as four plain strings,
 * set through setters and printed together by toString for logging.
 */
package com.ralmevio.fitness.bean.base;

public class TraingPartsWeight {

	private String ExerciseID;
	private String LiftKg;
	private String Name;
	private String mainParts;

	public String getExerciseID() {
		return ExerciseID;
	}

	public void setExerciseID(String exerciseID) {
		this.ExerciseID = exerciseID;
	}

	public String getLiftKg() {
		return LiftKg;
	}

	public void setLiftKg(String liftKg) {
		this.LiftKg = liftKg;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public String getMainParts() {
		return mainParts;
	}

	public void setMainParts(String mainParts) {
		this.mainParts = mainParts;
	}

	@Override
	public String toString() {
		// Each field is wrapped in single quotes, so an unset field shows as 'null' in the output.
		return "TraingPartsWeight{" +
				"ExerciseID='" + ExerciseID + '\'' +
				", LiftKg='" + LiftKg + '\'' +
				", Name='" + Name + '\'' +
				", mainParts='" + mainParts + '\'' +
				'}';
	}
}
