/*
 * Base URLs of the exam service's endpoints, kept as interface constants; each ends in "?" so
 * callers can append query parameters directly.
 */
package com.example.module_examdetail;

public interface Constants {


    //获取考试内容
    String GET_EXAM = "https://www.exam-portal.example/api/mobile/GetExam?";

    String GET_ASSESS_MENT = "https://www.exam-portal.example/api/mobile/GetAssessMent?";

    //获取考试排名
    String GET_EXAM_USER_RANK = "https://www.exam-portal.example/api/mobile/GetExamRank?";

    String UPDATE_USER_EXAM = "https://www.exam-portal.example/api/mobile/UpdateUserExam?";

    /**
     * Sits under the appplay path, unlike the others.
     */
    String UPLOAD_COURSE_PROCESS = "https://www.exam-portal.example/api/appplay/UploadCourseProcess?";

    String INSERT_TRAIN_ASSESS_RESULT = "https://www.exam-portal.example/api/mobile/InsertTrainAccessQuestionResults?";
}
