package com.example.module_video.bean;

/**
 * One skill of the user with the value required of a learner.
 */
public class UserSkill {
    private String SkillName;
    private double SkillValue;
    private double RequiredValue;

    public String getSkillName() { return SkillName; }
    public double getSkillValue() { return SkillValue; }
    public double getRequiredValue() { return RequiredValue; }
}
