/*
 * Checks launch: the title and publisher images are loaded at start, state -1 holds during the
 * splash, and a wipe toward the menu (state 3) runs. The menu then opens with its images loaded
 * and the cursor on entry 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class LaunchTest {
    @Test
    public void startAppShowsSplashesThenMenu() throws Exception {
        Emulator e = Emulator.start();
        assertNotNull(e.canvas.titleImage);
        assertNotNull(e.canvas.publisherLogoImage);
        e.waitFor(() -> e.canvas.state == -1, 10000);
        e.waitFor(() -> e.canvas.nextState == 3 && e.canvas.transitionPhase > 0, 10000);
        e.toMenu();
        assertNotNull(e.canvas.logoImage);
        assertNotNull(e.canvas.actorImages[13]);
        assertEquals(0, e.canvas.menuIndex);
    }
}
