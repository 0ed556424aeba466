/*
 * Collects purchase requests as parsed command lines. purchaseBooks turns them into new sharable
 * copies owned by the given school, raises that shelf's recorded count and clears the request
 * list. The returned map is newly built, and the caller decides where the copies go.
 */
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PurDepart {
    private ArrayList<Requirement> purchaseList;

    public PurDepart() {
        purchaseList = new ArrayList<>();
    }

    public void askPurchase(String order) {
        purchaseList.add(new Requirement(order));
    }

    public HashMap<String,ArrayList<Book>> purchaseBooks(String schoolId, BookShelf bookShelf, String date) {
        HashMap<String,ArrayList<Book>> newBooks = new HashMap<>();
        HashMap<String,Integer> purNum = new HashMap<>();

        for (Requirement requirement : purchaseList) {
            String typeId = requirement.getBookTypeId();
            // The purchase line is printed only for a key's first request, so each distinct key is
            // logged once.
            if (purNum.get(typeId) == null || purNum.get(typeId) == 0) {
                System.out.println(
                        "[" + date + "] " + schoolId + "-" + typeId + " got purchased by purchasing department in " + schoolId);
            }
            purNum.merge(typeId, 1, Integer::sum);
        }

        for (Map.Entry<String,Integer> e : purNum.entrySet()) {
            ArrayList<Book> books = new ArrayList<>();
            String typeId = e.getKey();
            String[] sub = typeId.split("-");
            // At least three copies are bought per key: 1 or 2 requests give 3 copies, and 5
            // requests give 5.
            int num = e.getValue() > 3 ? e.getValue() : 3;

            for (int i = 0; i < num; i++) {
                Book book = new Book(sub[0], sub[1], schoolId, true);
                books.add(book);
            }

            newBooks.put(typeId, books);
            // Only the shelf's recorded count rises here; the copies themselves are returned to
            // the caller.
            bookShelf.setBookNum(typeId, bookShelf.getBookNum(typeId) + num);
        }

        purchaseList.clear();
        return newBooks;
    }

    public void deletePurInType(String type, String studentId) {
        ArrayList<Requirement> reqToDelete = new ArrayList<>();
        for (Requirement requirement : purchaseList) {
            // substring(0,1) compares only the key's first character with type, so type must be a
            // single character to match.
            if (requirement.getBookTypeId().substring(0,1).equals(type) && requirement.getStudentId().equals(studentId)) {
                reqToDelete.add(requirement);
            }
        }
        for (Requirement requirement : reqToDelete) {
            purchaseList.remove(requirement);
        }
    }
}
