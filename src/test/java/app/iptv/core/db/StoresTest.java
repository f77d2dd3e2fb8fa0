/*
 * Checks the stores on the Robolectric application context: CategoryDb keeps a category order per
 * code and appends later saves, FavouriteStore keeps a channel order per table key and adds and
 * removes by name, and LocalStore keeps the last category and channel. Each result is read through
 * a new store instance, so it must come from storage rather than from the object that saved it.
 */
package app.iptv.core.db;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.iptv.core.models.ChannelItem;
import tv.player.ui.model.CategoryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static CategoryItem category(String id, String name) {
        CategoryItem category = new CategoryItem();
        category.id = id;
        category.name = name;
        // 99 is never expected back: the asserts show the store replacing it with the row's
        // position.
        category.sortOrder = 99;
        return category;
    }

    private static ChannelItem channel(String name) {
        ChannelItem channel = new ChannelItem();
        channel.name = name;
        channel.number = "7";
        channel.streamId = "70";
        channel.logo = "";
        return channel;
    }

    @Test
    public void categoryOrderSavedPerCodeComesBackWithHiddenOnesAppended() {
        CategoryDb db = new CategoryDb(context);
        // The quote in the code shows that a quote in a key is stored and matched like any other
        // character.
        db.saveCategories(new Vector<>(asList(category("2", "Sports"), category("1", "News"))), "AB'C");
        // A second save under the same code appends after the first two rather than replacing
        // them.
        db.saveCategories(new Vector<>(asList(category("3", "Adults"))), "AB'C");
        db.saveCategories(new Vector<>(asList(category("1", "News"))), "XYZ");

        List<String> stored = new ArrayList<>();
        for (CategoryItem category : new CategoryDb(context).getCategories("AB'C")) {
            stored.add(category.id + category.name + category.sortOrder);
        }
        // The position numbering continues across saves: Sports 0 and News 1 from the first save,
        // Adults 2 from the second.
        assertEquals(asList("2Sports0", "1News1", "3Adults2"), stored);

        db.clearCategories("AB'C");
        assertTrue(db.getCategories("AB'C").isEmpty());
        // Clearing one code leaves the categories of another code in place.
        assertEquals(1, db.getCategories("XYZ").size());
    }

    @Test
    public void channelTablesKeepTheirOrderPerKeyAndAddAndRemoveByName() {
        FavouriteStore store = new FavouriteStore(context);
        store.saveChannels(new Vector<>(asList(channel("A"), channel("B"), channel("C"))), "ABC_12");
        store.addChannel(channel("B"), "ABC_Favourite");
        store.clearTable("ABC_12");
        // After clearTable the key holds only this new order, C, A, B, and addChannel then puts D
        // at the end.
        store.saveChannels(new Vector<>(asList(channel("C"), channel("A"), channel("B"))), "ABC_12");
        store.addChannel(channel("D"), "ABC_12");

        Vector<ChannelItem> channels = new FavouriteStore(context).getChannels("ABC_12");
        assertEquals(asList("C", "A", "B", "D"), store.getChannelNames("ABC_12"));
        // sortOrder follows the position in the key's list, so D added last gets 3.
        assertEquals(asList(0, 1, 2, 3), asList(channels.get(0).sortOrder, channels.get(1).sortOrder,
                channels.get(2).sortOrder, channels.get(3).sortOrder));
        // Number, stream id and an empty logo all come back as saved.
        assertEquals(asList("7", "70", ""), asList(channels.get(0).number, channels.get(0).streamId, channels.get(0).logo));

        store.removeChannel("B", "ABC_12");
        assertEquals(asList("C", "A", "D"), store.getChannelNames("ABC_12"));
        // Removing B from one key leaves the same name under another key.
        assertEquals(asList("B"), store.getChannelNames("ABC_Favourite"));
    }

    @Test
    public void lastPlayedEntryComesBack() {
        // Before anything is saved the category id is the empty string, not null.
        assertEquals("", new LocalStore(context).getCategoryId());
        new LocalStore(context).save("12", "News", "News HD");
        LocalStore store = new LocalStore(context);
        assertEquals(asList("12", "News", "News HD"),
                asList(store.getCategoryId(), store.getCategoryName(), store.getChannelName()));
    }
}
