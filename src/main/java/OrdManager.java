/*
 * Holds a school's ordering requests and fills them from an ArManager's stock. dealRequirements
 * walks the queue once and lends the front copy of each requested key when one is available. A
 * student gets at most one type "B" book per pass, and all of that student's type B requests are
 * then dropped. Removals are collected in lists during the walk, so the queue is not changed while
 * it is iterated.
 */
import java.util.ArrayList;
import java.util.HashMap;

public class OrdManager {
    private ArrayList<Requirement> requirements;

    public OrdManager() {
        requirements = new ArrayList<>();
    }

    public void addRequirement(String order) {
        requirements.add(new Requirement(order));
    }

    public void dealRequirements(String date,String schoolId, ArManager arManager, HashMap<String, Student> students) {
        ArrayList<Requirement> reqToRemove = new ArrayList<>();
        ArrayList<String> studentRemoveB = new ArrayList<>();
        for (Requirement requirement : requirements) {
            String typeId = requirement.getBookTypeId();
            String studentId = requirement.getStudentId();
            String[] subStrings = typeId.split("-");
            String type = subStrings[0];
            if (type.equals("B")) {
                // Once a student has received a type B book in this pass, any later type B request
                // from that student is skipped.
                if (studentRemoveB.contains(studentId)) {
                    continue;
                }
                // A null result means no copy of that key is in stock, and the request stays
                // queued for a later call.
                Book book = arManager.outOneBook(typeId);
                if (book != null) {
                    students.get(studentId).borrowOneBook(book, date);
                    // The filled type B request is not added to reqToRemove here; the second loop
                    // removes it together with the student's other type B requests.
                    students.get(studentId).removeOrderInType("B");
                    studentRemoveB.add(studentId);
                    System.out.println(
                            "[" + date + "] ordering librarian lent " + book.getSchoolId() + "-" + typeId + " to " + schoolId + "-" + studentId);
                    lentOut(date,typeId);
                    students.get(studentId).getOrderedBook(date);
                    System.out.println(
                            "[" + date + "] " + schoolId + "-" +
                                    studentId + " borrowed " + book.getSchoolId() + "-" + typeId + " from ordering librarian");
                }
            } else {
                // Other types have no per-student limit, so each request is filled independently
                // and removed when it succeeds.
                Book book = arManager.outOneBook(typeId);
                if (book != null) {
                    students.get(studentId).borrowOneBook(book, date);
                    students.get(studentId).removeOneOrder(typeId);
                    reqToRemove.add(requirement);

                    System.out.println(
                            "[" + date + "] ordering librarian lent " + book.getSchoolId() + "-" + typeId + " to " + schoolId + "-" + studentId);
                    lentOut(date,typeId);
                    students.get(studentId).getOrderedBook(date);
                    System.out.println(
                            "[" + date + "] " + schoolId + "-" +
                                    studentId + " borrowed " + book.getSchoolId() + "-" + typeId + " from ordering librarian");
                }
            }
        }

        // The second pass marks every type B request, filled or not, from each student who
        // received a type B book in the first pass.
        for (Requirement requirement : requirements) {
            String typeId = requirement.getBookTypeId();
            String[] subStrings = typeId.split("-");
            String studentId = requirement.getStudentId(),type = subStrings[0];
            if (type.equals("B")) {
                if (studentRemoveB.contains(studentId)) {
                    reqToRemove.add(requirement);
                }
            }
        }

        // Removal by object drops the first equal entry for each collected request.
        for (Requirement requirement : reqToRemove) {
            requirements.remove(requirement);
        }
    }

    public void lentOut(String date, String typeId) {
        System.out.println("(State) [" + date + "] " +
                            typeId + " transfers from InSchool to InStudent");
    }

    /**
     * Matches on the student id and on the part of the key before the first hyphen.
     */
    public void removeReqInType(String typeToRemove, String studentId) {
        ArrayList<Requirement> reqToRemove = new ArrayList<>();

        for (Requirement requirement : requirements) {
            String typeId = requirement.getBookTypeId();
            String[] subStrings = typeId.split("-");
            String type = subStrings[0];
            if (requirement.getStudentId().equals(studentId) && type.equals(typeToRemove)) {
                reqToRemove.add(requirement);
            }
        }

        for (Requirement requirement : reqToRemove) {
            requirements.remove(requirement);
        }
    }
}
