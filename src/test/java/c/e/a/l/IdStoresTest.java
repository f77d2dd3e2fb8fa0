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
        favourites.a("pwNews");
        favourites.a("pw'Sport");
        favourites.a("pwKids");
        history.a("pwKids");
        history.a("pwNews");

        favourites.d("pw'Sport");
        history.d("pwKids");
        assertEquals(asList("pwNews", "pwKids"), new FavouritesStore(context).a());
        assertEquals(asList("pwNews"), new HistoryStore(context).a());
    }
}
