/*
 * Runs MainClass end to end as a child java process. run feeds it the input lines on standard
 * input and returns its combined output as lines. Each test then asserts that particular output
 * lines appear, or that the lines containing some phrase, picked out in order by matching, equal
 * an exact list. Input starts with the school count. Each school follows as its name and book-type
 * count, then that many lines of a book id, a copy count and a Y or N flag. Then come the request
 * count and the dated requests. The tests show a Y copy being lent to another school and an N copy
 * not.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * One test per job. MainClass keeps its state in static fields, so every run gets its own JVM.
 */
public class MainClassTest {

    /**
     * Returns the program's output split at newline characters; split drops trailing empty
     * strings, so a final newline adds no empty line.
     */
    private static List<String> run(String... inputLines) throws Exception {
        // Launches the java binary of the JVM running the tests, with target/classes as the
        // classpath relative to the working directory, so the classes must already be compiled
        // there; stderr is merged so a stack trace lands in the returned output.
        Process process = new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", "target/classes", "MainClass").redirectErrorStream(true).start();
        // Closing the stream after writing gives the program end of input after the last request.
        try (OutputStream in = process.getOutputStream()) {
            // The trailing newline terminates the last request line too.
            in.write((String.join("\n", inputLines) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        // All output is read before waitFor, so the child cannot stall on a full output pipe while
        // the test waits for it to exit.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The output is the failure message, so a non-zero exit shows what the program printed.
        assertEquals(output, 0, process.waitFor());
        return Arrays.asList(output.split("\n"));
    }

    /**
     * Keeps lines in output order, so comparing the result with a list also checks sequence and
     * count.
     */
    private static List<String> matching(List<String> lines, String part) {
        return lines.stream().filter(line -> line.contains(part)).collect(Collectors.toList());
    }

    @Test
    public void localBorrowingLendsRefusesAndShelvesRefusedCopiesOnArrangingDay() throws Exception {
        // B-0002 is refused because S1-1 already holds a B book, and the second C-0001 because
        // S1-1 already holds that C book; S1-2 gets both titles after the arranging on 2023-01-04.
        List<String> out = run("1", "S1 3", "B-0001 1 N", "B-0002 1 N", "C-0001 2 N", "6",
                "[2023-01-01] S1-1 borrowed B-0001",
                "[2023-01-01] S1-1 borrowed B-0002",
                "[2023-01-01] S1-1 borrowed C-0001",
                "[2023-01-01] S1-1 borrowed C-0001",
                "[2023-01-04] S1-2 borrowed B-0002",
                "[2023-01-04] S1-2 borrowed C-0001");
        // B books go through the borrowing and returning librarian and C books through the
        // self-service machine.
        assertTrue(out.contains("[2023-01-01] borrowing and returning librarian lent S1-B-0001 to S1-1"));
        assertTrue(out.contains("[2023-01-01] S1-1 borrowed S1-B-0001 from borrowing and returning librarian"));
        assertTrue(out.contains("[2023-01-01] borrowing and returning librarian refused lending S1-B-0002 to S1-1"));
        assertTrue(out.contains("[2023-01-01] self-service machine lent S1-C-0001 to S1-1"));
        assertTrue(out.contains("[2023-01-01] self-service machine refused lending S1-C-0001 to S1-1"));
        assertTrue(out.contains("[2023-01-04] arranging librarian arranged all the books"));
        assertTrue(out.contains("[2023-01-04] borrowing and returning librarian lent S1-B-0002 to S1-2"));
        assertTrue(out.contains("[2023-01-04] self-service machine lent S1-C-0001 to S1-2"));
    }

    @Test
    public void interSchoolBorrowingTransportsTheCopyAndSendsItHomeOnReturn() throws Exception {
        // S1 owns no books, so S1-1's borrow is served with S2's copy flagged Y; the last request,
        // for a book no school holds, only moves the date to 2023-01-04 so the copy's arrival home
        // is printed.
        List<String> out = run("2", "S1 0", "S2 1", "B-0002 1 Y", "3",
                "[2023-01-02] S1-1 borrowed B-0002",
                "[2023-01-03] S1-1 returned B-0002",
                "[2023-01-04] S1-2 borrowed B-0003");
        // Exactly two transports: to S1 on the borrow day and home on the return day; the copy
        // reaches S1 and is lent on 2023-01-03, before that day's return.
        assertEquals(Arrays.asList(
                "[2023-01-02] S2-B-0002 got transported by purchasing department in S2",
                "[2023-01-03] S2-B-0002 got transported by purchasing department in S1"),
                matching(out, "got transported"));
        assertTrue(out.contains("[2023-01-03] S2-B-0002 got received by purchasing department in S1"));
        assertTrue(out.contains("[2023-01-03] purchasing department lent S2-B-0002 to S1-1"));
        assertTrue(out.contains("[2023-01-03] S1-1 borrowed S2-B-0002 from purchasing department"));
        assertTrue(out.contains("[2023-01-03] S1-1 returned S2-B-0002 to borrowing and returning librarian"));
        assertTrue(out.contains("[2023-01-04] S2-B-0002 got received by purchasing department in S2"));
    }

    @Test
    public void ordersLeadToPurchasesOfAtLeastThreeCopiesLentToWhoOrdered() throws Exception {
        // None of C-0006 to C-0009 exist, so S1-1's borrows become orders: three are placed on
        // 2023-01-02, C-0006 is the fourth that day and the second C-0009 duplicates a pending
        // one, so neither is ordered. C-0005 sits in S2 flagged N, so S1-2 orders it rather than
        // having it transported, and A-0001 yields no order.
        List<String> out = run("2", "S1 1", "A-0001 1 Y", "S2 1", "C-0005 1 N", "10",
                "[2023-01-02] S1-1 borrowed C-0009",
                "[2023-01-02] S1-1 borrowed C-0008",
                "[2023-01-02] S1-1 borrowed C-0007",
                "[2023-01-02] S1-1 borrowed C-0006",
                "[2023-01-02] S1-1 borrowed C-0009",
                "[2023-01-02] S1-2 borrowed C-0005",
                "[2023-01-02] S1-2 borrowed A-0001",
                "[2023-01-04] S1-3 borrowed C-0009",
                "[2023-01-04] S1-4 borrowed C-0009",
                "[2023-01-04] S1-5 borrowed C-0009");
        assertEquals(Arrays.asList(
                "[2023-01-02] S1-1 ordered S1-C-0009 from ordering librarian",
                "[2023-01-02] S1-1 ordered S1-C-0008 from ordering librarian",
                "[2023-01-02] S1-1 ordered S1-C-0007 from ordering librarian",
                "[2023-01-02] S1-2 ordered S1-C-0005 from ordering librarian",
                "[2023-01-04] S1-5 ordered S1-C-0009 from ordering librarian"),
                matching(out, " ordered "));
        assertTrue(out.contains("[2023-01-02] ordering librarian recorded S1-2's order of S1-C-0005"));
        assertTrue(matching(out, "got transported").isEmpty());
        // One purchase line for each of the four ordered titles.
        assertEquals(4, matching(out, "got purchased by purchasing department in S1").size());
        assertTrue(out.contains("[2023-01-04] S1-C-0009 got purchased by purchasing department in S1"));
        assertTrue(out.contains("[2023-01-04] ordering librarian lent S1-C-0009 to S1-1"));
        assertTrue(out.contains("[2023-01-04] S1-2 borrowed S1-C-0005 from ordering librarian"));
        // The C-0009 copies go one to S1-1 through the ordering librarian and two to S1-3 and S1-4
        // at the machine, so S1-5 finds none and orders it.
        assertEquals(2, matching(out, "[2023-01-04] self-service machine lent S1-C-0009").size());
    }

    @Test
    public void returnsAreFinedOnlyAfterThirtyDaysForBAndSixtyForC() throws Exception {
        // Days count from the borrow date: B-0001 comes back after 30 days and B-0002 after 31,
        // C-0001 after 31 + 28 + 1 = 60 days and C-0002 after 61, so only the return past each
        // limit is fined.
        List<String> out = run("1", "S1 4", "B-0001 1 N", "B-0002 1 N", "C-0001 1 N", "C-0002 1 N", "8",
                "[2023-01-01] S1-1 borrowed B-0001",
                "[2023-01-01] S1-2 borrowed B-0002",
                "[2023-01-01] S1-3 borrowed C-0001",
                "[2023-01-01] S1-4 borrowed C-0002",
                "[2023-01-31] S1-1 returned B-0001",
                "[2023-02-01] S1-2 returned B-0002",
                "[2023-03-02] S1-3 returned C-0001",
                "[2023-03-03] S1-4 returned C-0002");
        assertEquals(Arrays.asList(
                "[2023-02-01] S1-2 got punished by borrowing and returning librarian",
                "[2023-03-03] S1-4 got punished by borrowing and returning librarian"),
                matching(out, "got punished"));
        // One fine line for each punishment.
        assertEquals(2, matching(out, "'s fine").size());
        assertTrue(out.contains("[2023-01-31] S1-1 returned S1-B-0001 to borrowing and returning librarian"));
        // C returns are collected by the self-service machine, while B returns are taken by the
        // librarian.
        assertTrue(out.contains("[2023-03-02] self-service machine collected S1-C-0001 from S1-3"));
    }

    @Test
    public void smearedBooksAreFinedRepairedAndShelvedOrSentHome() throws Exception {
        // The smeared copies are repaired in S1, where they are returned; S2's C-0002 is then sent
        // home and reaches S2 the next day, while S1's B-0001 is lent again on 2023-01-04.
        List<String> out = run("2", "S1 1", "B-0001 1 N", "S2 1", "C-0002 1 Y", "7",
                "[2023-01-01] S1-1 borrowed B-0001",
                "[2023-01-01] S1-2 borrowed C-0002",
                "[2023-01-02] S1-1 smeared B-0001",
                "[2023-01-02] S1-2 smeared C-0002",
                "[2023-01-03] S1-1 returned B-0001",
                "[2023-01-03] S1-2 returned C-0002",
                "[2023-01-04] S1-3 borrowed B-0001");
        assertTrue(out.contains("[2023-01-03] S1-1 got punished by borrowing and returning librarian"));
        assertTrue(out.contains("[2023-01-03] borrowing and returning librarian received S1-2's fine"));
        assertTrue(out.contains("[2023-01-03] S1-B-0001 got repaired by logistics division in S1"));
        assertTrue(out.contains("[2023-01-03] S2-C-0002 got repaired by logistics division in S1"));
        assertTrue(out.contains("[2023-01-03] S2-C-0002 got transported by purchasing department in S1"));
        assertTrue(out.contains("[2023-01-04] S2-C-0002 got received by purchasing department in S2"));
        assertTrue(out.contains("[2023-01-04] borrowing and returning librarian lent S1-B-0001 to S1-3"));
    }

    @Test
    public void lostBooksAreFinedAndLowerTheCountSoAnOrderIsPurchased() throws Exception {
        // Losing the only C-0003 copy leaves none for S1-2, who orders it; the purchase on
        // 2023-01-04 brings at least two copies, so S1-1, no longer holding the lost book, gets
        // one at the machine without ordering.
        List<String> out = run("1", "S1 1", "C-0003 1 N", "4",
                "[2023-01-01] S1-1 borrowed C-0003",
                "[2023-01-02] S1-1 lost C-0003",
                "[2023-01-02] S1-2 borrowed C-0003",
                "[2023-01-04] S1-1 borrowed C-0003");
        assertTrue(out.contains("[2023-01-02] S1-1 got punished by borrowing and returning librarian"));
        assertTrue(out.contains("[2023-01-02] borrowing and returning librarian received S1-1's fine"));
        assertTrue(out.contains("[2023-01-02] S1-2 ordered S1-C-0003 from ordering librarian"));
        assertTrue(out.contains("[2023-01-04] S1-C-0003 got purchased by purchasing department in S1"));
        assertTrue(out.contains("[2023-01-04] ordering librarian lent S1-C-0003 to S1-2"));
        assertTrue(out.contains("[2023-01-04] self-service machine lent S1-C-0003 to S1-1"));
        assertFalse(out.contains("[2023-01-04] S1-1 ordered S1-C-0003 from ordering librarian"));
    }
}
