/*
 * Holds the absolute endpoint URLs of the training portal's mobile API as interface fields, which
 * Java makes public, static and final. Each URL ends with a question mark. Both list screens pass
 * GET_TRAIN_CLASS to setUrl unchanged and send their filters as posted form parameters.
 */
package com.example.trainclass;

public interface Constants {

    String GET_EXAM_LIST = "https://www.trainportal.example/api/mobile/GetExamList?";
    String GET_TRAINING_DETAIL = "https://www.trainportal.example/api/mobile/GetTrainingDetail?";
    String GET_CLASS_EXAM_LIST = "https://www.trainportal.example/api/mobile/GetClassExamList?";
    String GET_PX_SIGN_LIST = "https://www.trainportal.example/api/mobile/GetClassUserSignList?";
    String TRAIN_SIGN_IN = "https://www.trainportal.example/api/mobile/TrainingSignIn?";
    String UPDATE_TRAINING_STUDENTUP = "https://www.trainportal.example/api/mobile/UpdateTrainingStudentup?";
    String UPDATE_TRAINING_STUDENTDOWN = "https://www.trainportal.example/api/mobile/UpdateTrainingStudentdown?";
    //我的培训班列表集合
    String GET_TRAIN_CLASS = "https://www.trainportal.example/api/apptraininginfo/MyTrainingClassList?";
    //培训对应的课程
    String GET_CLASS_COURSE = "https://www.trainportal.example/api/mobile/GetClassCourseInfoList?";

    //培训类型列表
    String TRAIN_TYPE_LIST = "https://www.trainportal.example/api/mobile/GetTrainingTypeList?";


}
