/*
 * Unit-tests Student's order limits and holding rules directly, without running the whole program.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StudentTest {

    @Test
    public void ordersAreLimitedToThreeADayAndOnePendingPerType() {
        Student student = new Student("1");
        assertTrue(student.orderOneBook("C-0001", "2023-01-01"));
        assertTrue(student.orderOneBook("C-0002", "2023-01-01"));
        assertTrue(student.orderOneBook("B-0001", "2023-01-01"));
        // A fourth order on the same date is refused.
        assertFalse(student.orderOneBook("C-0003", "2023-01-01"));
        // C-0001 is still pending, so it is refused even on a new date.
        assertFalse(student.orderOneBook("C-0001", "2023-01-02"));
        assertFalse(student.orderOneBook("A-0001", "2023-01-02"));
        // The new date resets the daily count, and refused attempts do not use it up; C-0003,
        // C-0004 and the reordered C-0001 make three, so C-0005 is refused.
        assertTrue(student.orderOneBook("C-0003", "2023-01-02"));
        assertTrue(student.orderOneBook("C-0004", "2023-01-02"));
        student.removeOneOrder("C-0001");
        assertTrue(student.orderOneBook("C-0001", "2023-01-02"));
        assertFalse(student.orderOneBook("C-0005", "2023-01-02"));
    }

    @Test
    public void holdingRulesForATypeBTypeAndCTypeBooks() {
        Student student = new Student("1");
        // A books can be neither borrowed nor ordered.
        assertFalse(student.checkIfCanBorrow("A-0001"));
        assertTrue(student.orderOneBook("B-0002", "2023-01-02"));
        student.borrowOneBook(new Book("B", "0001", "S1", false), "2023-01-02");
        student.borrowOneBook(new Book("C", "0001", "S1", false), "2023-01-02");
        // Holding a B book blocks borrowing or ordering another B, while for C only the same title
        // is blocked.
        assertFalse(student.checkIfCanBorrow("B-0003"));
        assertFalse(student.orderOneBook("B-0003", "2023-01-03"));
        assertFalse(student.checkIfCanBorrow("C-0001"));
        assertTrue(student.checkIfCanBorrow("C-0002"));

        // Receiving the B book dropped the pending B order, so it may be placed again once returned.
        student.returnOneBook("B-0001");
        assertTrue(student.checkIfCanBorrow("B-0003"));
        assertTrue(student.orderOneBook("B-0002", "2023-01-03"));
    }
}
