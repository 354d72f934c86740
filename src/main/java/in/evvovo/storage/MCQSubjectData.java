/*
 * Holds one MCQ subject. Its name is shown in the list, and subjectId is what a tap passes to the
 * MCQSubjects screen.
 */
package in.evvovo.storage;

public class MCQSubjectData {

    private int subjectId;
    private String subject;

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
