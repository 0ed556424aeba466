/*
 * Runs one school's book handling. It keeps a shelf, a map of students, and several holding areas:
 * the borrowing and returning librarian, the self-service machine, the logistics division, the
 * library manager and a staging manager. Borrowing, ordering, returning, damage and loss handlers
 * print event lines and move Book objects between these holders. arrangeBooks later gathers the
 * held books, serves orders from them and puts the rest back on the shelf. Returned books owned by
 * another school go into the Transport queue, which TransCenter drains. The handlers look students
 * up by id, so a student must be added with addStudent first, or the call throws
 * NullPointerException.
 */
import java.util.ArrayList;
import java.util.HashMap;

public class School {

    /**
     * Every printed line prefixes ids with schoolId. It is also compared with book.getSchoolId()
     * to decide whether a returned book stays here or is shipped to its owner.
     */
    private String schoolId;

    /**
     * A staging pool. arrangeBooks merges every other holder into it, lets ordManager serve orders
     * from it, then moves what is left onto the shelf and empties it.
     */
    private ArManager arManager;
    /**
     * Receives B books refused at lending and this school's own returned B books; they stay here
     * until the next arrangeBooks.
     */
    private BandRmanager bandRmanager;
    private OrdManager ordManager;
    private LibManager libManager;
    private PurDepart purDepart;
    private BookShelf bookShelf;
    /**
     * Receives this school's own broken books after return, so they rejoin the shelf at the next
     * arrangeBooks.
     */
    private LogDivision logDivision;
    /**
     * Receives C books refused at lending and this school's own returned C books.
     */
    private SelfMachine selfMachine;

    /**
     * Queues books by destination school id. Returns of other schools' books and transOneBook fill
     * it.
     */
    private Transport transport;

    /**
     * Keyed by student id.
     */
    private HashMap<String, Student> students;



    public School(String schoolId) {
        this.schoolId = schoolId;
        this.arManager = new ArManager();
        this.bandRmanager = new BandRmanager();
        this.ordManager = new OrdManager();
        this.libManager = new LibManager();
        this.purDepart = new PurDepart();
        this.bookShelf = new BookShelf();
        this.logDivision = new LogDivision();
        this.selfMachine = new SelfMachine();

        this.transport = new Transport();

        this.students = new HashMap<>();
    }


    public String getSchoolId() { return schoolId; }

    public BookShelf getBookShelf() { return bookShelf; }

    /**
     * Passes schoolId so that each added copy is recorded as owned by this school.
     */
    public void addBooksOnShelf(String typeId, int num, boolean ifSharable) {
        bookShelf.addBooks(typeId, num, schoolId, ifSharable);
    }

    /**
     * A duplicate id keeps the existing Student, so that student's held books and orders are not
     * reset.
     */
    public void addStudent(String studentId) {
        if (students.get(studentId) == null) {
            students.put(studentId, new Student(studentId));
        }
    }

    public void dealSmeared(String studentId, String typeId) {
        students.get(studentId).breakOneBook(typeId);
    }

    /**
     * The schools list lets the student find the owning school's shelf and lower its count.
     */
    public void dealLost(String studentId, String typeId, String date,
                         ArrayList<School> schools) {
        students.get(studentId).lostOneBook(typeId, date, schools, schoolId);
    }

    /**
     * The branch depends on the typeId text: any id containing "B" is tested first and goes to the
     * librarian, otherwise an id containing "C" goes to the machine. Any other id does nothing and
     * takes no book off the shelf.
     */
    public void dealBorrowWithIn(String date, String studentId, String typeId) {
        Student student = students.get(studentId);
        if (typeId.contains("B")) {
            // The copy leaves the shelf before eligibility is checked, so on refusal it must be
            // parked in bandRmanager. It returns to the shelf only at the next arrangeBooks.
            Book book = bookShelf.outOneBook(typeId);
            if (student.checkIfCanBorrow(typeId)) {
                student.borrowOneBook(book, date);
                System.out.println("[" + date + "] borrowing and returning librarian lent " +
                        book.getSchoolId() + "-" + typeId + " to " + schoolId + "-" + studentId);
                lentOut(date, typeId);
                System.out.println("[" + date + "] " + schoolId + "-" + studentId +
                        " borrowed " + schoolId + "-" + typeId + " from borrowing and returning librarian");
                // After a successful B loan, the student's pending B purchase requests and B
                // orders are dropped, because checkIfCanBorrow allows at most one B book held at a
                // time.
                purDepart.deletePurInType("B", studentId);
                ordManager.removeReqInType("B", studentId);
            } else {
                System.out.println("[" + date + "] borrowing and returning librarian refused lending " +
                        book.getSchoolId() + "-" + typeId + " to " + schoolId + "-" + studentId);
                refuseOut(date, typeId);
                student.schToStu(date);
                bandRmanager.inOneBook(book);
            }
        } else if (typeId.contains("C")) {
            // Same flow as the B branch, but no orders or purchase requests are cleared.
            Book book = bookShelf.outOneBook(typeId);
            if (student.checkIfCanBorrow(typeId)) {
                student.borrowOneBook(book, date);
                System.out.println("[" + date + "] self-service machine lent " +
                        book.getSchoolId() + "-" + typeId + " to " + schoolId + "-" + studentId);
                lentOut(date, typeId);
                System.out.println("[" + date + "] " + schoolId + "-" + studentId +
                        " borrowed " + schoolId + "-" + typeId + " from self-service machine");

            } else {
                System.out.println("[" + date + "] self-service machine refused lending " +
                        book.getSchoolId() + "-" + typeId + " to " + schoolId + "-" + studentId);
                refuseOut(date, typeId);
                student.schToStu(date);
                selfMachine.inOneBook(book);
            }
        }
    }

    public void refuseOut(String date, String typeId) {
        System.out.println("(State) [" + date + "] " + typeId + " transfers from " +
                "InSchool to InSchool");
    }

    public void lentOut(String date, String typeId) {
        System.out.println("(State) [" + date + "] " + typeId
                + " transfers from InSchool to InStudent");
    }

    /**
     * Nothing is recorded or printed unless Student.orderOneBook accepts the order, which applies
     * its per-day and duplicate limits. The raw command string is what gets stored.
     */
    public void dealOrder(String date, String studentId, String typeId, String command) {
        Student student = students.get(studentId);
        if (student.orderOneBook(typeId, date)) {
            ordManager.addRequirement(command);
            // The null check comes first so getBookNum only runs for a typeId the shelf already
            // knows. A missing entry or a zero count triggers a purchase request.
            if (bookShelf.getAllBooks().get(typeId) == null || bookShelf.getBookNum(typeId) == 0) {
                purDepart.askPurchase(command);
            }
            System.out.println("[" + date + "] " + schoolId + "-" + studentId
                    + " ordered " + schoolId + "-" + typeId
                    + " from ordering librarian");
            System.out.println("[" + date + "] ordering librarian recorded " + schoolId
                    + "-" + studentId + "'s order of " + schoolId + "-" + typeId);
            orderNewBook(date);
        }
    }

    public void orderNewBook(String date) {
        System.out.println("(Sequence) [" + date + "] Student sends a message to School");
    }

    /**
     * returnOneBook gives null when the held copy was marked lost; that copy is discarded and
     * nothing is printed.
     */
    public void dealReturn(String date, String studentId, String typeId) {
        Student student = students.get(studentId);
        Book book = student.returnOneBook(typeId);
        if (book == null) {
            return;
        }

        // The fine applies when the days passed exceed 30 for type B or 60 for type C. For
        // example, 31 days on a B book prints the fine, but 30 does not.
        int dayPass = new DateOpt().calDayPass(book.getBorrowDay(), date);
        if ((book.getType().equals("B") && dayPass > 30)
                || (book.getType().equals("C") && dayPass > 60)) {
            System.out.println("[" + date + "] " + schoolId + "-" + studentId
                    + " got punished by borrowing and returning librarian");
            System.out.println("[" + date + "] borrowing and returning librarian received "
                    + schoolId + "-" + studentId + "'s fine");
        }


        // A broken book skips the normal return lines. dealBroken prints its own fine pair, in
        // addition to any overdue fine printed above.
        if (book.getIfBroken()) {
            dealBroken(date, studentId, typeId, book);
            return;
        }

        // Routing here uses the typeId text, while the overdue test above uses book.getType().
        if (typeId.contains("B")) {
            System.out.println("[" + date + "] " + schoolId + "-" + studentId + " returned "
                        + book.getSchoolId() + "-" + typeId
                        + " to borrowing and returning librarian");
            System.out.println("[" + date + "] borrowing and returning librarian collected "
                    + book.getSchoolId() + "-" + typeId + " from " + schoolId + "-" + studentId);
            collectOut(date, typeId);
            // Copies owned by this school stay in the collecting holder; others are queued in
            // transport under the owner's school id.
            if (book.getSchoolId().equals(schoolId)) {
                bandRmanager.inOneBook(book);
            } else {
                transport.inOneBook(book.getSchoolId(), book);
            }
        } else {
            System.out.println("[" + date + "] " + schoolId + "-" + studentId
                    + " returned " + book.getSchoolId() + "-" + typeId + " to self-service machine");
            System.out.println("[" + date + "] self-service machine collected "
                    + book.getSchoolId() + "-" + typeId + " from " + schoolId + "-" + studentId);
            collectOut(date, typeId);
            if (book.getSchoolId().equals(schoolId)) {
                selfMachine.inOneBook(book);
            } else {
                transport.inOneBook(book.getSchoolId(), book);
            }
        }
    }

    /**
     * Own broken copies go to logDivision and keep their broken flag. Another school's copy has
     * the flag cleared before it is shipped home. Both cases print a repair line naming this
     * school.
     */
    public void dealBroken(String date, String studentId, String typeId, Book book) {
        System.out.println("[" + date + "] " + schoolId + "-" + studentId
                + " got punished by borrowing and returning librarian");
        System.out.println("[" + date + "] borrowing and returning librarian received "
                + schoolId + "-" + studentId + "'s fine");

        if (typeId.contains("B")) {
            System.out.println("[" + date + "] " + schoolId + "-" + studentId + " returned "
                    + book.getSchoolId() + "-" + typeId
                    + " to borrowing and returning librarian");
            System.out.println("[" + date + "] borrowing and returning librarian collected "
                    + book.getSchoolId() + "-" + typeId + " from " + schoolId + "-" + studentId);
            collectOut(date, typeId);
        } else {
            System.out.println("[" + date + "] " + schoolId + "-" + studentId
                    + " returned " + book.getSchoolId() + "-" + typeId
                    + " to self-service machine");
            System.out.println("[" + date + "] self-service machine collected "
                    + book.getSchoolId() + "-" + typeId + " from " + schoolId + "-" + studentId);
            collectOut(date, typeId);
        }
        if (book.getSchoolId().equals(schoolId)) {
            logDivision.inOneBook(book);
        } else {
            book.setIfBroken(false);
            transport.inOneBook(book.getSchoolId(), book);
        }
        System.out.println("[" + date + "] " + book.getSchoolId() + "-" + typeId
                + " got repaired by logistics division in " + schoolId);
    }



    public void collectOut(String date, String typeId) {
        System.out.println("(State) [" + date + "] " + typeId + " transfers from " +
                "InStudent to InSchool");
    }

    public void stuToSch(String date) {
        System.out.println("(Sequence) [" + date + "] Student sends a message to School");
    }

    /**
     * Purchased books are staged in arManager, so they reach the shelf only when arrangeBooks
     * runs.
     */
    public void dealPurchase(String date) {
        HashMap<String, ArrayList<Book>> newBooks
                = purDepart.purchaseBooks(schoolId, bookShelf, date);
        arManager.mergeBooks(newBooks);
    }

    public void dealBorrowAmong(String date) {
        libManager.dealRequirement(students, schoolId, ordManager, purDepart, date);
    }

    /**
     * Each holder's books are merged into arManager, then that holder is cleared so no copy is
     * counted twice. Orders are served from this pool before the remainder goes to the shelf.
     * Books already on the shelf are not offered to orders here.
     */
    public void arrangeBooks(String date) {
        arManager.mergeBooks(bandRmanager.getAllBooks());
        bandRmanager.clearAllBooks();
        arManager.mergeBooks(selfMachine.getAllBooks());
        selfMachine.clearAllBooks();
        arManager.mergeBooks(logDivision.getAllBooks());
        logDivision.clearAllBooks();
        arManager.mergeBooks(libManager.getAllBooks());
        libManager.clearAllBooks();

        ordManager.dealRequirements(date, schoolId, arManager, students);

        bookShelf.mergeBooks(arManager.getAllBooks());
        arManager.clearAllBooks();
    }

    /**
     * Takes one copy off the shelf and queues it for the destination school des.
     */
    public void transOneBook(String des, String typeId) {
        Book book = bookShelf.outOneBook(typeId);
        transport.inOneBook(des, book);
    }

    public Transport getTransport() {
        return transport;
    }

    public LibManager getLibManager() {
        return libManager;
    }

    public HashMap<String, Student> getStudents() {
        return students;
    }




    /**
     * True only if the shelf has a list for typeId and that list is non-empty; this looks at list
     * size, not at getBookNum.
     */
    public boolean checkIfOnShelf(String typeId) {
        return bookShelf.getAllBooks().get(typeId) != null &&
                bookShelf.getAllBooks().get(typeId).size() > 0;
    }

    /**
     * Whether the type can be shared is judged from the first copy on the shelf only.
     */
    public boolean checkIfSharable(String typeId) {
        return bookShelf.getAllBooks().get(typeId) != null &&
                bookShelf.getAllBooks().get(typeId).size() > 0 &&
                bookShelf.getAllBooks().get(typeId).get(0).getIfSharable();
    }

    /**
     * Scans the library manager's pending requirements. For B, any pending B requirement by the
     * same student blocks the request; for C, only an identical typeId blocks it. Any other type
     * returns false.
     */
    public boolean checkIfCanAmong(String studentId, String typeId) {
        ArrayList<Requirement> requirements = libManager.getRequirements();
        if (typeId.contains("B")) {
            for (Requirement requirement : requirements) {
                if (requirement.getStudentId().equals(studentId) &&
                        requirement.getBookTypeId().contains("B")) {
                    return false;
                }
            }
            return true;
        } else if (typeId.contains("C")) {
            for (Requirement requirement : requirements) {
                if (requirement.getStudentId().equals(studentId) &&
                        requirement.getBookTypeId().equals(typeId)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

}
