/*
 * Checks the saved record and the two resource readers on a started canvas. saveRecords writes a
 * single record store entry, which the test decodes itself, and loadRecords reads it back.
 * loadImage and readResource fetch entries from the packed resources, and loadMap parses a stage
 * map into the layer arrays and starting scroll.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class StorageTest {
    @Test
    public void recordHoldsFivePairsHighestFirstThenTheReachedStage() throws Exception {
        GameCanvas c = Emulator.start().toMenu().canvas;
        int[] scores = {30, 500, 0, 120, 90};
        for (int i = 0; i < 5; i++) {
            c.saveScores[i] = scores[i];
            c.saveNames[i] = "n" + scores[i];
        }
        c.endStage = 4;
        // Saving twice must still leave one record, with five score and name pairs sorted highest
        // first, followed by endStage as an int.
        c.saveRecords();
        c.saveRecords();

        RecordStore store = RecordStore.openRecordStore("hejinfbsave", false);
        assertEquals(1, store.getNumRecords());
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(store.enumerateRecords(null, null, false).nextRecordId())));
        int[] expected = {500, 120, 90, 30, 0};
        for (int score : expected) {
            assertEquals(score, in.readInt());
            assertEquals("n" + score, in.readUTF());
        }
        assertEquals(4, in.readInt());
        store.closeRecordStore();

        // loadRecords overwrites the changed fields with the stored values, including the lowest
        // entry in slot 4.
        c.endStage = 1;
        c.saveScores[0] = 0;
        c.loadRecords();
        assertEquals(500, c.saveScores[0]);
        assertEquals("n0", c.saveNames[4]);
        assertEquals(4, c.endStage);
    }

    @Test
    public void packReaderFindsEachEntryForwardAndBackward() throws Exception {
        GameCanvas c = Emulator.start().canvas;
        // Each name is looked up in pack "/l", and the image sizes show that the right entry was
        // decoded; an unknown name yields null.
        Image pause = c.loadImage("pause2", "/l");
        Image loading = c.loadImage("simlife", "/l");
        Image title = c.loadImage("mbox", "/l");
        assertEquals(32, pause.getWidth());
        assertEquals(98, loading.getWidth());
        assertEquals(112, loading.getHeight());
        assertEquals(128, title.getHeight());
        assertNull(c.readResource("missing.png"));
    }

    @Test
    public void mapReaderTakesTheHeaderCountsAndSignedRecords() throws Exception {
        GameCanvas c = Emulator.start().toMenu().canvas;
        // Loading stage 2 starts scrollPosition at 1902 - 220 = 1682 and fills the four layers
        // with 4, 3, 6 and 5 records. layerAIndex and layerDIndex start at each layer's last
        // record.
        c.level = 2;
        c.loadMap();
        assertEquals(1902 - 220, c.scrollPosition);
        assertEquals(4, c.layerAObjects.length);
        assertEquals(3, c.layerBObjects.length);
        assertEquals(6, c.layerCObjects.length);
        assertEquals(5, c.layerDObjects.length);
        assertEquals(3, c.layerAIndex);
        assertEquals(4, c.layerDIndex);
        assertArrayEquals(new int[] {5, 30, 1585, 15}, c.layerAObjects[3]);
        // The records keep their sign, as the -44 shows, and layer D records hold six values where
        // layer A records hold four.
        assertArrayEquals(new int[] {42, -44, 1490, 60, 40, 0}, c.layerDObjects[3]);
        assertArrayEquals(new int[] {48, 20, 734, 26, 17, 1508}, c.layerDObjects[0]);
    }
}
