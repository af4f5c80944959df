/*
 * Builds small ships from solid boxes and checks how hits, explosions, width rules and laser
 * placement come out. Each ship sits on a 600 by 400 screen; only the laser test needs a started
 * level, so that the shot can be drawn and sampled by pixel.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Image;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Ships: hits against armor, explosions, the special widths, and how they fire.
class ShipTest
{
    @BeforeAll
    static void art()
    {Play.start();}

    /**
     * The stat array gives the affiliation in the third slot, armor in the fifth and the laser
     * count in the seventh; the 10 in the fourth slot matches the health the hit tests read before
     * any damage, and the three images are explosion frames.
     */
    static Ship ship(int w, int affiliation, int armor, int lasers)
    {
        return new Ship(Play.box(w, 20), new Image[] {Play.box(5, 5), Play.box(6, 6), Play.box(7, 7)},
                new int[] {100, 50, affiliation, 10, armor, 2, lasers, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                new int[0], null, 600, 400);
    }

    @Test
    void armorSoftensHitsEnemiesAlwaysLoseOneAndZeroHealthExplodes()
    {
        // Against armor 3, an enemy still loses 1 from a hit of 2, and a hit of 5 costs 5 minus 3,
        // taking 9 to 7.
        Ship enemy = ship(20, Ship.EMPIRE, 3, 1);
        assertFalse(enemy.getHit(2));
        assertEquals(9, enemy.getHealth());
        enemy.getHit(5);
        assertEquals(7, enemy.getHealth());

        // A rebel with armor 3 loses nothing to a hit of 2; a hit of 100 stops health at 0, and
        // getHit keeps returning true for any further hit.
        Ship rebel = ship(20, Ship.REBEL, 3, 1);
        rebel.getHit(2);
        assertEquals(10, rebel.getHealth());
        assertTrue(rebel.getHit(100));
        assertEquals(0, rebel.getHealth());
        assertTrue(rebel.explodes());
        assertTrue(rebel.getHit(1));
    }

    @Test
    void explosionsRunTheirFramesButScreenWideShipsNeverFinish()
    {
        // Three frames give three false calls, and the fourth call reports the end.
        Ship plain = ship(20, Ship.EMPIRE, 0, 1);
        for (int i=0; i<3; i++)
            assertFalse(plain.advanceExplosion());
        assertTrue(plain.advanceExplosion());

        Ship gunner = ship(600, Ship.EMPIRE, 0, 1);
        for (int i=0; i<100; i++)
            assertFalse(gunner.advanceExplosion());

        // A 350-wide ship is expected at x 250 with a width of 105, not its image width.
        Ship turret = ship(350, Ship.EMPIRE, 0, 1);
        assertEquals(250, turret.getX());
        assertEquals(105, turret.getWidth());

        // All-zero stats and a single frame, yet 49 calls are needed to finish.
        DeathStar star = new DeathStar(Play.box(200, 200), new Image[] {Play.box(5, 5)},
                new int[17], new int[0], null, 600, 400);
        int calls = 1;
        while (!star.advanceExplosion())
            calls++;
        assertEquals(49, calls);
    }

    @Test
    void lasersAreSpreadEvenlyAcrossTheFiringShip()
    {
        // Two lasers from a 90-wide ship show as green at x 130 and 160, 30 apart, with none at
        // 145 between them.
        Ship enemy = ship(90, Ship.EMPIRE, 0, 2);
        Level level = Play.started(Play.player(), Play.still(0, 0, 10, 10, LevelTest.enemy(1, 0, 0)));
        enemy.fire(Ship.DOWN, Weapon.LASER, level);
        BufferedImage img = Play.frame(level, Play.box(1, 1));
        int green = GameTest.GREEN_LASER.getRGB();
        assertEquals(green, img.getRGB(130, 75));
        assertEquals(green, img.getRGB(160, 75));
        assertNotEquals(green, img.getRGB(145, 75));
    }
}
