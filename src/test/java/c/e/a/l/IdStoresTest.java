/*
 * FavouritesStore and HistoryStore keep separate id lists in the order added; removing an id from
 * one leaves the other, and new store instances read the same lists back.
 */
package c.e.a.l;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdStoresTest {

    @Test
    public void favouritesAndHistoryAddListInOrderAndRemoveApart() {
        Context context = RuntimeEnvironment.getApplication();
        FavouritesStore favourites = new FavouritesStore(context);
        HistoryStore history = new HistoryStore(context);
        favourites.add("pwNews");
        // The quote in this id shows that it is stored and removed like any other.
        favourites.add("pw'Sport");
        favourites.add("pwKids");
        history.add("pwKids");
        history.add("pwNews");

        favourites.remove("pw'Sport");
        history.remove("pwKids");
        assertEquals(asList("pwNews", "pwKids"), new FavouritesStore(context).getIds());
        assertEquals(asList("pwNews"), new HistoryStore(context).getIds());
    }
}
