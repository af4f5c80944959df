/*
 * Plays whole games through Play: each test starts a Game, often loads a level and moves its clock
 * with jump, then presses and releases keys and calls tick(). It then checks the Game's fields and
 * the player's counters, or counts pixels of one exact colour in a painted 600×400 frame. Each
 * Play.tap includes one tick, and that tick counts toward the level clock. Because the colour
 * constants match whole packed RGB values, a change to any drawing colour in the game makes the
 * matching pixel count zero.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

// One test a job, through a Game hosted by AppletViewer, driven by keys and tick().
class GameTest
{
    /**
     * Exact colours the game must draw with. Play.count compares full RGB ints, so a shade that
     * differs by one step counts as absent.
     */
    static final Color SHIP = new Color(0, 128, 255), RED_LASER = new Color(255, 0, 0),
        GREEN_LASER = new Color(0, 255, 0), TORP_UP = new Color(255, 160, 160),
        TRIP_UP = new Color(255, 100, 100), BOMB = new Color(255, 0, 255),
        SUPER_BOMB = new Color(255, 200, 0), HIT = new Color(255, 255, 128),
        DEATHSTAR = new Color(90, 90, 90);

    @Test
    void startShowsTheTitleAndEnterStartsLevelOne()
    {
        // Before Enter the game is on the title screen, drawn partly in white.
        Game game = Play.start();
        assertEquals(Game.TITLE, game.screen);
        assertTrue(Play.count(game, Color.white) > 0);
        // Ticks on the title screen leave the level clock at 0.
        Play.ticks(game, 5);
        assertEquals(0, game.level.getTime());

        // Enter moves to PLAYING at level 1, and the ship shows as a solid 40×40 block of SHIP,
        // 1600 pixels.
        Play.tap(game, KeyEvent.VK_ENTER);
        assertEquals(Game.PLAYING, game.screen);
        assertEquals(1, game.level_number);
        assertEquals(40 * 40, Play.count(game, SHIP));
        Play.ticks(game, 3);
        // The Enter tap's tick plus three more make four ticks of 50 ms each, so the clock reads
        // 200.
        assertEquals(200, game.level.getTime());
    }

    @Test
    void heldArrowsMoveTheShipInsideItsLimits()
    {
        Game game = Play.level(1, 0);
        Ship ship = game.player.getShip();
        // Five ticks with RIGHT held move the ship 30 px to 310, which is 6 px a tick. The three
        // ticks after release show that it stops as soon as the key is let go.
        Play.hold(game, KeyEvent.VK_RIGHT, 5);
        Play.ticks(game, 3);
        assertEquals(310, ship.getX());
        Play.hold(game, KeyEvent.VK_UP, 5);
        assertEquals(300, ship.getY());

        // After 100 ticks of LEFT the ship rests between 0 and 6, since a 6 px step can stop short
        // of the edge. Holding UP never takes it above y 150.
        Play.hold(game, KeyEvent.VK_LEFT, 100);
        assertTrue(ship.getX() >= 0 && ship.getX() <= 6, "x " + ship.getX());
        Play.hold(game, KeyEvent.VK_UP, 100);
        assertTrue(ship.getY() > 150, "y " + ship.getY());
    }

    @Test
    void lasersHitFlashDamageAndKillsScore()
    {
        // At 1000 ms the first group is already out; the release test shows it arriving by the
        // nineteenth tick after Enter.
        Game game = Play.level(1, 1000);
        Ship enemy = game.groups[0].enemies()[0];
        Ship ship = game.player.getShip();
        // SPACE is pressed and never released, so it stays held for the whole loop.
        Play.press(game, KeyEvent.VK_SPACE);
        for (int i=0; i<20 && !enemy.explodes(); i++)
        {
            // Each pass puts the 40 px ship centred 25 px below the enemy, so its upward shots
            // reach the enemy on the next tick whatever way the enemy has moved.
            ship.changePos(enemy.getX() + enemy.getWidth() / 2 - 20,
                    enemy.getY() + enemy.getHeight() + 25);
            game.tick();
            // After the first tick the enemy has taken damage down to 2 health, and the HIT flash
            // is on screen.
            if (i == 0)
            {
                assertEquals(2, enemy.getHealth());
                assertTrue(Play.count(game, HIT) > 0);
            }
        }
        assertTrue(enemy.explodes());
        // The kill adds at least 100 to the score.
        assertTrue(game.player.getScore() >= 100);
    }

    @Test
    void timedEffectsChangeTheVolley()
    {
        // The first value is lasers per volley. Two is the base, pickup index 0 raises it to 5 and
        // index 2 to 3. Only index 1 adds triple missiles, and there are none with no pickup.
        assertEquals(2, volley(-1)[0]);
        assertEquals(5, volley(0)[0]);
        assertEquals(3, volley(2)[0]);
        assertTrue(volley(1)[1] > 0);
        assertEquals(0, volley(-1)[1]);
    }

    // Lasers and triple missile pixels on screen after SPACE is held for 10 ticks.
    int[] volley(int temp)
    {
        // The argument is a TEMP pickup index, or -1 for none. Each call runs in a fresh level-1
        // game at time 0.
        Game game = Play.level(1, 0);
        if (temp >= 0)
            Play.give(game, PowerUp.TEMP, temp);
        Play.hold(game, KeyEvent.VK_SPACE, 10);
        BufferedImage f = Play.frame(game);
        // The red count is divided by 20, which treats 20 red pixels as one laser.
        return new int[] {Play.count(f, RED_LASER, 0, 0, 600, 400) / 20,
            Play.count(f, TRIP_UP, 0, 0, 600, 400)};
    }

    @Test
    void ordnanceFiresOnlyWhileAmmoLastsAndTheCountFalls()
    {
        Game game = Play.level(1, 0);
        Player p = game.player;
        // T fires one torpedo, which leaves 4 and draws TORP_UP. B does the same for bombs.
        Play.tap(game, KeyEvent.VK_T);
        assertEquals(4, p.getTorps());
        assertTrue(Play.count(game, TORP_UP) > 0);
        Play.tap(game, KeyEvent.VK_B);
        assertEquals(4, p.getBombs());
        assertTrue(Play.count(game, BOMB) > 0);
        // D detonates the player's bomb, so no BOMB pixels remain after it.
        Play.tap(game, KeyEvent.VK_D);
        assertEquals(0, Play.count(game, BOMB));

        // With no super ammunition, S and L do nothing: no SUPER_BOMB pixels and no super-laser
        // fire.
        Play.tap(game, KeyEvent.VK_S);
        Play.tap(game, KeyEvent.VK_L);
        assertEquals(0, Play.count(game, SUPER_BOMB));
        assertFalse(p.superLaserFire());
        // SPEND pickups 2 and 3 supply the ammunition that the next S and L use up. Index 3 is the
        // super laser, as the level-seven test relies on.
        Play.give(game, PowerUp.SPEND, 2);
        Play.give(game, PowerUp.SPEND, 3);
        Play.tap(game, KeyEvent.VK_S);
        assertEquals(0, p.getSuperBombs());
        assertTrue(Play.count(game, SUPER_BOMB) > 0);
        Play.tap(game, KeyEvent.VK_L);
        assertEquals(0, p.getSuperLasers());
        assertTrue(p.superLaserFire());
    }

    @Test
    void groupsAreReleasedOnScheduleMoveAndFire()
    {
        Game game = Play.level(1, 0);
        AttackGroup first = game.groups[0];
        // With the Enter tick, 17 ticks bring the clock to 900 ms and 19 ticks bring it to 1000
        // ms, so the first group is released between them.
        Play.ticks(game, 17);
        assertFalse(first.activated());
        Play.ticks(game, 2);
        assertTrue(first.activated());
        int x = first.enemies()[0].getX();
        Play.ticks(game, 5);
        assertNotEquals(x, first.enemies()[0].getX());

        int fired = 0;
        // Enemy shots don't come on a fixed tick, so the loop waits up to 400 ticks (20 s of game
        // time) for any green pixel.
        for (int i=0; i<400 && fired == 0; i++)
        {
            game.tick();
            fired = Play.count(game, GREEN_LASER);
        }
        assertTrue(fired > 0);
    }

    @Test
    void aFallingPickupIsAppliedWhenFlownInto()
    {
        Game game = Play.level(1, 0);
        Ship ship = game.player.getShip();
        // A bomb pickup (SPEND index 1) is placed 40 px above the ship, 10 px in from its left
        // edge. It falls into the ship during the sixth tick and not before.
        PowerUp pu = Play.pickup(ship.getX() + 10, ship.getY() - 40, PowerUp.SPEND, 1);
        game.level.addPowerup(pu);
        Play.ticks(game, 5);
        assertEquals(5, game.player.getBombs());
        game.tick();
        assertEquals(6, game.player.getBombs());
        // Collecting the pickup also adds its score; the player's score starts at 0 here.
        assertEquals(pu.getScore(), game.player.getScore());
    }

    @Test
    void deathsCostLivesUntilGameOverAndEnterBeginsANewGame()
    {
        Game game = Play.level(1, 0);
        Player p = game.player;
        // Each forced death costs one life from three. Five ticks later the respawned ship is
        // invincible and at full health.
        for (int lives=2; lives>0; lives--)
        {
            p.getShip().getHit(1000);
            game.tick();
            assertEquals(lives, p.getLives());
            Play.ticks(game, 5);
            assertTrue(p.invincible());
            assertEquals(p.getMaxHealth(), p.getHealth());
        }
        // The third death ends the game, and the game-over screen shows white text.
        p.getShip().getHit(1000);
        game.tick();
        assertEquals(Game.GAME_OVER, game.screen);
        assertTrue(Play.count(game, Color.white) > 0);

        // Enter on game over builds a new Player with three lives and returns to the level-1
        // intro.
        Play.tap(game, KeyEvent.VK_ENTER);
        assertEquals(Game.INTRO, game.screen);
        assertNotSame(p, game.player);
        assertEquals(3, game.player.getLives());
        assertEquals(1, game.level_number);
    }

    @Test
    void bossAlertThenTheBossDefeatBringsTheNextLevel()
    {
        // At 43000 ms the boss is due. TEMP index 3 makes the ship invincible, so the boss can't
        // end the run.
        Game game = Play.level(1, 43000);
        Play.give(game, PowerUp.TEMP, 3);
        game.tick();
        // The boss alert is drawn in red in the top-centre box, x 260–350 and y 5–25.
        assertTrue(Play.count(Play.frame(game), RED_LASER, 260, 5, 350, 25) > 0);
        AttackGroup boss = game.groups[game.groups.length - 1];
        // Forty ticks, 2 s, are enough for the last group, the boss, to be released.
        Play.ticks(game, 40);
        assertTrue(boss.activated());

        // TEMP index 0 turns on rapid fire. The check after the level change shows that it is
        // cleared on advancing, along with health being restored to full.
        Play.give(game, PowerUp.TEMP, 0);
        game.player.getShip().setShields(5);
        // One 1000-point hit kills the boss, and within five ticks the game moves to level 2's
        // intro.
        boss.enemies()[0].getHit(1000);
        Play.ticks(game, 5);
        assertEquals(2, game.level_number);
        assertEquals(Game.INTRO, game.screen);
        assertEquals(game.player.getMaxHealth(), game.player.getHealth());
        assertFalse(game.player.rapidFire());
    }

    @Test
    void pauseStopsEverythingUntilResumed()
    {
        Game game = Play.level(1, 2000);
        // Rapid fire is switched on so the test can show that a timed effect doesn't run out
        // during a pause.
        Play.give(game, PowerUp.TEMP, 0);
        // The tick inside the P tap runs before the pause takes hold, so time is read after the
        // tap.
        Play.tap(game, KeyEvent.VK_P);
        long time = game.level.getTime();
        int x = game.groups[0].enemies()[0].getX();
        BufferedImage before = Play.frame(game);
        // The pause text appears in white in the centre box, x 250–350 and y 150–190.
        assertTrue(Play.count(before, Color.white, 250, 150, 350, 190) > 0);

        // While paused, 300 ticks with LEFT held change nothing. The clock, the enemy, the ship
        // still at its start x of 280, rapid fire and every frame pixel all stay the same.
        Play.hold(game, KeyEvent.VK_LEFT, 300);
        assertEquals(time, game.level.getTime());
        assertEquals(x, game.groups[0].enemies()[0].getX());
        assertEquals(280, game.player.getShip().getX());
        assertTrue(game.player.rapidFire());
        assertArrayEquals(pixels(before), pixels(Play.frame(game)));

        Play.tap(game, KeyEvent.VK_P);
        // The tick inside the unpausing tap is the first one to count again: +50 ms.
        assertEquals(time + 50, game.level.getTime());
    }

    /**
     * Reads the full frame row by row, with a scan width of 600.
     */
    int[] pixels(BufferedImage img)
    {return img.getRGB(0, 0, 600, 400, null, 0, 600);}

    @Test
    void killDestroysTheFirstEnemyWhileTheFirstGroupHasShips()
    {
        Game game = Play.level(1, 1000);
        AttackGroup first = game.groups[0];
        // Each K tap destroys the first enemy of the first group. The loop is capped at 100 taps
        // so that a K that does nothing can't hang the test.
        Play.tap(game, KeyEvent.VK_K);
        assertTrue(first.enemies()[0].explodes());
        for (int i=0; i<100 && first.total() > 0; i++)
            Play.tap(game, KeyEvent.VK_K);
        assertTrue(first.done());
        // Once the first group is done, K doesn't change the screen.
        Play.tap(game, KeyEvent.VK_K);
        assertEquals(Game.PLAYING, game.screen);
    }

    @Test
    void statusFollowsScoreHealthAmmoAndLevel()
    {
        Game game = Play.level(1, 0);
        // Each change must alter the status area. B and T are released after their tick, so each
        // fires only once.
        Runnable[] changes = {() -> game.player.addScore(100),
            () -> Play.press(game, KeyEvent.VK_B), () -> Play.press(game, KeyEvent.VK_T),
            () -> game.player.getShip().getHit(3), () -> Play.give(game, PowerUp.SPEND, 3)};
        for (Runnable change : changes)
        {
            int[] before = status(game);
            change.run();
            game.tick();
            Play.release(game, KeyEvent.VK_B);
            Play.release(game, KeyEvent.VK_T);
            assertFalse(Arrays.equals(before, status(game)));
        }
        // Health is restored before the baseline, so the level-2 frame is compared against a
        // full-health status.
        game.player.resetHealth();
        game.tick();
        int[] before = status(game);
        game.loadLevel(2);
        Play.tap(game, KeyEvent.VK_ENTER);
        assertFalse(Arrays.equals(before, status(game)));
    }

    /**
     * The status area is the top-left 110×100 pixels of the frame.
     */
    int[] status(Game game)
    {return Play.frame(game).getRGB(0, 0, 110, 100, null, 0, 110);}

    @Test
    void aSuperLaserAtTheLeftEdgeInLevelSevenGivesTheNabooFighter()
    {
        // TEMP index 3 keeps the ship alive, and 40 ticks of LEFT take it to the left edge. A
        // super laser fired there in level 7 raises max health to 20.
        Game game = Play.level(7, 0);
        Play.give(game, PowerUp.TEMP, 3);
        Play.hold(game, KeyEvent.VK_LEFT, 40);
        Play.give(game, PowerUp.SPEND, 3);
        Play.tap(game, KeyEvent.VK_L);
        assertEquals(20, game.player.getMaxHealth());

        // After the first beam has had 40 ticks, a second shot at 54000 ms raises max health to
        // 25.
        Play.ticks(game, 40);
        Play.jump(game, 54000);
        Play.give(game, PowerUp.SPEND, 3);
        Play.tap(game, KeyEvent.VK_L);
        assertEquals(25, game.player.getMaxHealth());
    }

    @Test
    void theFalconIsEarnedInLevelNineAfterTheNaboo()
    {
        Game game = Play.level(9, 80000);
        Player p = game.player;
        // Setting shields to 5 alone doesn't earn the Falcon. The switch to the Naboo fighter
        // doesn't either, on the tick after it. Only setting shields to 5 again after the Naboo
        // earns it, and max health becomes 35.
        p.getShip().setShields(5);
        game.tick();
        assertFalse(p.hasFalcon());
        p.changeToNaboo();
        game.tick();
        assertFalse(p.hasFalcon());
        p.getShip().setShields(5);
        game.tick();
        assertTrue(p.hasFalcon());
        assertEquals(35, p.getMaxHealth());
    }

    @Test
    void theDeathStarIsDrawnBeforeItsReleaseAndItsDefeatAdvances()
    {
        // At 99000 ms the Death Star isn't drawn. At 100000 ms it is drawn while its group is
        // still held back, and it is released within 60 ticks.
        Game game = Play.level(9, 99000);
        Play.give(game, PowerUp.TEMP, 3);
        AttackGroup boss = game.groups[game.groups.length - 1];
        game.tick();
        assertEquals(0, Play.count(game, DEATHSTAR));
        Play.jump(game, 100000);
        game.tick();
        assertFalse(boss.activated());
        assertTrue(boss.enemies()[0] instanceof DeathStar);
        assertTrue(Play.count(game, DEATHSTAR) > 0);

        Play.ticks(game, 60);
        assertTrue(boss.activated());
        boss.enemies()[0].getHit(100000);
        // The loop allows up to 100 ticks for the defeat to carry the game to level 10.
        for (int i=0; i<100 && game.level_number == 9; i++)
            game.tick();
        assertEquals(10, game.level_number);
    }

    @Test
    void theSurfaceRunHoldsTheShipAndTheGroundGunnerEndsItsGroup()
    {
        Game game = Play.level(10, 0);
        Play.give(game, PowerUp.TEMP, 3);
        Ship ship = game.player.getShip();
        // Even while the surface run holds the ship steady, the ship stays between x 100 and the
        // right bound of 500 on level 10.
        Play.hold(game, KeyEvent.VK_LEFT, 60);
        assertTrue(ship.getX() >= 100, "x " + ship.getX());
        Play.hold(game, KeyEvent.VK_RIGHT, 80);
        assertTrue(ship.getX() + ship.getWidth() <= 500, "x " + ship.getX());

        // At 65000 ms the last group is the 600 px-wide ground gunner. Destroying it finishes the
        // group and moves the game to level 11 in one tick.
        Play.jump(game, 65000);
        AttackGroup gunner = game.groups[game.groups.length - 1];
        assertEquals(600, gunner.enemies()[0].getWidth());
        gunner.enemies()[0].getHit(100000);
        game.tick();
        assertTrue(gunner.done());
        assertEquals(11, game.level_number);
    }

    @Test
    void theCowLevelTurnsEnemySuperlasersWhite()
    {
        Game game = Play.level(11, 0);
        // A SuperLaser made outside any game still takes its colour from the loaded level. The
        // beam core is white in level 11 and green again after level 10 loads.
        assertEquals(Color.white.getRGB(), beamCore());
        game.loadLevel(10);
        assertEquals(GREEN_LASER.getRGB(), beamCore());
    }

    int beamCore()
    {
        // An Empire beam centred at x 300 on a 600×400 frame is advanced 2000 ms. Then its centre
        // pixel is read as the core colour.
        SuperLaser beam = new SuperLaser(Ship.EMPIRE, 300, 0, 600, 400);
        beam.addTime(2000);
        BufferedImage img = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        beam.draw(img.getGraphics());
        return img.getRGB(300, 200);
    }

    @Test
    void beatingLevelElevenShowsVictoryAndEnterBeginsANewGame()
    {
        // At 60000 ms level 11's boss is already out. Killing it shows VICTORY, and Enter then
        // starts a new game at level 1 with score 0.
        Game game = Play.level(11, 60000);
        Play.give(game, PowerUp.TEMP, 3);
        AttackGroup boss = game.groups[game.groups.length - 1];
        assertTrue(boss.activated());
        boss.enemies()[0].getHit(100000);
        Play.ticks(game, 5);
        assertEquals(Game.VICTORY, game.screen);

        Play.tap(game, KeyEvent.VK_ENTER);
        assertEquals(Game.INTRO, game.screen);
        assertEquals(1, game.level_number);
        assertEquals(0, game.player.getScore());
    }
}
