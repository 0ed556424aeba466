/*
 * Drives a day-by-day library simulation across several schools. getIn reads each school's initial
 * shelves and the dated command list from standard input into static state. main then steps
 * through the day numbers. Each day it runs inter-school transport, cross-school borrowing,
 * purchasing and shelf arranging every third day, then that day's commands, then the pending
 * cross-school and ordering requests, then transport output. Borrow commands that the home shelf
 * cannot meet wait in orderToDeal for the end-of-day passes, and that list is emptied every day.
 */
import java.util.ArrayList;
import java.util.Scanner;

public class MainClass {
    /**
     * Static state shared by every method; getIn fills it once and it is read for the whole run.
     */
    private static ArrayList<School> schools;
    private static TransCenter transCenter;
    private static DateOpt dateOpt;
    private static ArrayList<String> commands;
    /**
     * Today's borrow commands whose book was not on the home shelf. dealBorrowEnd and dealOrderEnd
     * read it, and main clears it at the end of each day.
     */
    private static ArrayList<String> orderToDeal;

    static {
        schools = new ArrayList<>();
        transCenter = new TransCenter();
        dateOpt = new DateOpt();
        commands = new ArrayList<>();
        orderToDeal = new ArrayList<>();
    }

    public static void main(String[] args) {
        getIn();
        // The loop ends after day 365, or earlier once every command has been handled, because
        // handled commands are removed at the end of each day.
        for (int i = 1; i <= 365 && commands.size() > 0; i++) {
            //管道开始运转
            String date = dateOpt.getDateByNum(i);
            transCenter.beginToTransAndRec(schools, date);

            for (School school : schools) {
                school.dealBorrowAmong(date);
            }

            //采购部门收集各个图书馆情况，采购图书
            if ((i - 1) % 3 == 0) {
                // (i - 1) % 3 == 0 selects days 1, 4, 7 and so on, so purchasing runs every third
                // day starting with the first.
                for (School school : schools) {
                    school.dealPurchase(date);
                }
            }

            //图书馆排列图书
            if ((i - 1) % 3 == 0) {
                // Arranging uses the same every-third-day test and runs after purchasing on that
                // day.
                System.out.println("[" + date + "] arranging librarian arranged all the books");
                for (School school : schools) {
                    school.arrangeBooks(date);
                }
            }

            // Handled commands are removed only after the loop, because removing them from
            // commands during the iteration would throw ConcurrentModificationException.
            ArrayList<String> commandToRemove = new ArrayList<>();

            for (String command : commands) {
                // Commands must be in date order. Scanning stops at the first one whose text lacks
                // today's date string, and that command and all later ones wait for a later day.
                if (!command.contains(date)) {
                    break;
                }
                commandToRemove.add(command);

                // Each command splits on spaces into a bracketed date, "school-student", an
                // operation word and a type-id key.
                String[] subStrings = command.split(" ");
                String[] ssId = subStrings[1].split("-");
                String schoolId = ssId[0];
                School school = getSchool(schoolId);
                String studentId = ssId[1];
                String opt = subStrings[2];
                String typeId = subStrings[3];

                // The student is added to the school before the operation is dispatched to a
                // handler.
                school.addStudent(studentId);
                dealOpt(opt, date, studentId, typeId, command, school);
            }

            // At the end of the day, cross-school requests are settled first, then each school's
            // ordering step handles what is left in orderToDeal, and then the list is cleared.
            dealBorrowEnd(date);

            for (School school : schools) {
                dealOrderEnd(date, school);
            }

            orderToDeal.clear();

            for(School school : schools) {
                // Transport output runs last, after all lending for the day.
                school.getTransport().transOutput(school.getSchoolId(), date);
            }

            for (String command : commandToRemove) {
                commands.remove(command);
            }
        }
    }

    public static void dealOpt(String opt, String date, String studentId, String typeId, String command, School school) {
        // Operation words that match no case are ignored.
        switch (opt) {
            case "borrowed":
                dealBorrow(date, studentId, typeId, command, school);
                break;
            case "smeared":
                dealSmeared(studentId, typeId, school);
                break;
            case "lost":
                dealLost(studentId, typeId, date, school);
                break;
            case "returned":
                dealReturn(date, studentId, typeId, school);
                break;
            default:
                break;
        }
    }

    /**
     * Linear search by id; returns null when no school matches.
     */
    public static School getSchool(String schoolId) {
        for (School school : schools) {
            if (school.getSchoolId().equals(schoolId)) {
                return school;
            }
        }
        return null;
    }


    /**
     * Input order is a school count t; then, for each school, a line "id n" followed by n lines
     * "type-id count flag", where flag "Y" marks a sharable type; then a command count m and m
     * command lines.
     */
    public static void getIn() {
        Scanner scanner = new Scanner(System.in);
        int t = Integer.parseInt(scanner.nextLine());

        for (int i = 0; i < t; i++) {
            String[] sub = scanner.nextLine().split(" ");
            School school = new School(sub[0]);
            int n = Integer.parseInt(sub[1]);
            for (int j = 0; j < n; j++) {
                String bookMes = scanner.nextLine();
                String[] substr = bookMes.split(" ");
                String typeId = substr[0];
                int num = Integer.parseInt(substr[1]);
                boolean ifSharable = substr[2].equals("Y");
                school.addBooksOnShelf(typeId,num,ifSharable);
            }
            schools.add(school);
        }
        int m = Integer.parseInt(scanner.nextLine());
        for (int i = 0; i < m; i++) {
            commands.add(scanner.nextLine());
        }
    }

    public static void dealBorrow(String date, String studentId, String typeId, String command, School school) {
        System.out.println(
                "[" + date + "] " +
                school.getSchoolId() + "-" + studentId + " queried " + typeId + " from self-service machine");
        // Prints the query and reply lines with a state call in each direction, then either lends
        // from the home shelf or defers the command to the end-of-day passes.
        school.getStudents().get(studentId).schToStu(date);

        System.out.println(
                "[" + date + "] self-service machine provided information of " + typeId);
        school.stuToSch(date);

        if (school.checkIfOnShelf(typeId)) {
            school.dealBorrowWithIn(date, studentId, typeId);
        } else {
            orderToDeal.add(command);
        }
    }

    public static void dealBorrowEnd(String date) {
        ArrayList<String> orderToRemove = new ArrayList<>();
        for (String command : orderToDeal) {
            String[] subStrings = command.split(" ");
            String[] ssId = subStrings[1].split("-");
            String schoolId = ssId[0];
            School school = getSchool(schoolId);
            String studentId = ssId[1];
            String typeId = subStrings[3];
            // When the student may not borrow this type, or cross-school borrowing is refused, the
            // command gets no transfer. It is added to orderToRemove once for each school sharing
            // the type; if no school shares it, it stays in orderToDeal for dealOrderEnd.
            if (school == null || !school.getStudents().get(studentId).checkIfCanBorrow(typeId)
                    || !school.checkIfCanAmong(studentId, typeId)) {
                for (School sharingSchool : schools) {
                    if (sharingSchool.checkIfSharable(typeId)) {
                        orderToRemove.add(command);
                    }
                }
                continue;
            }
            // Otherwise the first school in input order that can share the type sends one copy
            // toward this school, and the request is queued with this school's LibManager.
            for (School sharingSchool : schools) {
                if (sharingSchool.checkIfSharable(typeId)) {
                    sharingSchool.transOneBook(schoolId, typeId);
                    school.getLibManager().addRequirement(command);
                    orderToRemove.add(command);
                    break;
                }
            }
        }

        // List.remove drops one matching entry per call.
        for (String command : orderToRemove) {
            orderToDeal.remove(command);
        }
    }

    /**
     * Called once per school, so each call acts only on commands from that school whose student
     * can still borrow the type.
     */
    public static void dealOrderEnd(String date, School school) {
        for (String command : orderToDeal) {
            String[] subStrings = command.split(" ");
            String[] ssId = subStrings[1].split("-");
            String schoolId = ssId[0];
            String studentId = ssId[1];
            String typeId = subStrings[3];

            if (school.getSchoolId().equals(schoolId) &&
                    school.getStudents().get(studentId).checkIfCanBorrow(typeId)) {
                school.dealOrder(date, studentId, typeId, command);
            }
        }
    }

    public static void dealLost(String studentId, String typeId, String date, School school) {
        school.dealLost(studentId, typeId, date, schools);
    }

    public static void dealSmeared(String studentId, String typeId, School school) {
        school.dealSmeared(studentId, typeId);
    }

    public static void dealReturn(String date, String studentId, String typeId, School school) {
        school.dealReturn(date, studentId, typeId);
    }


}
