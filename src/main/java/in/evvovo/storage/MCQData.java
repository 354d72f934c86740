/*
 * Holds one multiple-choice question from the API. The list row shows only quesNo and
 * shortQuestion, and a tap passes queId to the MCQ screen; the full question, its four options,
 * the correct option and the solution are stored here too.
 */
package in.evvovo.storage;

public class MCQData {

    /**
     * quesNo is the number shown before the short question, as in "3. Define pH". queId is the
     * identity passed on a tap, so the two need not match.
     */
    private int quesNo;
    private int queId;
    private String shortQuestion;
    private String question;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String correctOption;
    private String solution;
    /**
     * subjectId is a String here, while MCQSubjectData stores its subjectId as an int.
     */
    private String subjectId;

    public int getQuesNo() {
        return quesNo;
    }

    public void setQuesNo(int quesNo) {
        this.quesNo = quesNo;
    }

    public int getQueId() {
        return queId;
    }

    public void setQueId(int queId) {
        this.queId = queId;
    }

    public String getShortQuestion() {
        return shortQuestion;
    }

    public void setShortQuestion(String shortQuestion) {
        this.shortQuestion = shortQuestion;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public void setCorrectOption(String correctOption) {
        this.correctOption = correctOption;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
}
