/*
 * Builds each weapon directly with box images on a 600 by 400 screen and steps it by hand,
 * checking where it moves, when move reports that it has left the screen or burst, and how many
 * calls its blast or beam lasts. Time is fed in with addTime, mostly in 50 ms ticks, wherever a
 * weapon's motion or life depends on time. Sounds are counted through the plays field of
 * Play.Clip.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// The weapons' moves, bursts and timing.
class WeaponTest
{
    @BeforeAll
    static void art()
    {Play.start();}

    @Test
    void lasersAndTorpedoesLeaveAtTheScreenEdge()
    {
        // Moving up from y 10, one move reaches y 1, 9 per move, and the next move returns false.
        Laser up = new Laser(Play.box(2, 10), Ship.UP, Ship.REBEL, 1, 100, 10, 600, 400, null);
        assertTrue(up.move());
        assertEquals(1, up.getY());
        assertFalse(up.move());
        // Moving down from 395, the first move already returns false.
        Laser down = new Laser(Play.box(2, 10), Ship.DOWN, Ship.EMPIRE, 1, 100, 395, 600, 400, null);
        assertFalse(down.move());

        // A 12-high torpedo at 385 moves 10 to 395 and move still returns true, though 395 plus 12
        // passes 400; the next move returns false.
        Torpedo torp = new Torpedo(Play.box(4, 12), Ship.DOWN, Ship.EMPIRE, 1, 100, 385, 600, 400, null);
        assertTrue(torp.move());
        assertEquals(395, torp.getY());
        assertFalse(torp.move());
    }

    @Test
    void bombsBurstAtTheirDistanceAndTheirBlastsEnd()
    {
        Play.Clip boom = new Play.Clip();
        // Starts at y 106 with a burst distance of 100: two moves return true, and the third
        // returns false as it bursts, playing the clip once.
        Bomb bomb = new Bomb(Play.box(8, 8), Ship.UP, Ship.REBEL, 1, 100, 106, 600, 400, null, 100);
        assertTrue(bomb.move(boom));
        assertTrue(bomb.move(boom));
        assertFalse(bomb.move(boom));
        assertTrue(bomb.explodes());
        assertEquals(1, boom.plays);

        BufferedImage img = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        // Counting from 1 makes calls include the drawExplode call that returns true: 9 for a
        // bomb, 21 below for a super bomb.
        int calls = 1;
        while (!bomb.drawExplode(img.getGraphics()))
            calls++;
        assertEquals(9, calls);

        Bomb big = new SuperBomb(Play.box(8, 8), Ship.UP, Ship.REBEL, 100, 300, 200, 600, 400, null, 150);
        calls = 1;
        while (!big.drawExplode(img.getGraphics()))
            calls++;
        assertEquals(21, calls);
    }

    @Test
    void tripleMissilesFanOutAndSpeedUp()
    {
        // Over three 50 ms ticks the left missile's y goes 299, 296, 291, dropping 1, 3 then 5, so
        // it speeds up; its x ends 18 left of 300, while the centre one keeps 300.
        TripleMissile left = new TripleMissile(Play.box(4, 8), Ship.UP, Ship.REBEL, 1, 300, 300,
                600, 400, null, TripleMissile.LEFT);
        TripleMissile centre = new TripleMissile(Play.box(4, 8), Ship.UP, Ship.REBEL, 1, 300, 300,
                600, 400, null, TripleMissile.CENTER);
        int[] ys = new int[3];
        for (int i=0; i<3; i++)
        {
            left.addTime(50);
            left.move();
            centre.addTime(50);
            centre.move();
            ys[i] = left.getY();
        }
        assertEquals(282, left.getX());
        assertEquals(300, centre.getX());
        assertArrayEquals(new int[] {299, 296, 291}, ys);

        TripleMissile enemy = new TripleMissile(Play.box(4, 8), Ship.DOWN, Ship.EMPIRE, 1, 300, 100,
                600, 400, null, TripleMissile.RIGHT);
        // One 50 ms tick moves this missile 6 to the right, to x 306, and to y 96.
        enemy.addTime(50);
        enemy.move();
        assertEquals(96, enemy.getY());
        assertEquals(306, enemy.getX());
    }

    @Test
    void superLasersChargeForTwoSecondsStrikeForOneAndLaunchOnTheTick()
    {
        Play.Clip launch = new Play.Clip();
        // setSound is static, so the second beam below counts its plays on the same clip.
        SuperLaser.setSound(launch);
        SuperLaser beam = new SuperLaser(Ship.REBEL, 300, 300, 600, 400);
        BufferedImage img = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        // Forty ticks bring the beam to 2000 ms with no sound; the 41st tick, to 2050, plays the
        // launch sound and makes it active.
        for (int t=0; t<2000; t+=50)
            beam.addTime(50);
        assertFalse(beam.active());
        assertEquals(0, launch.plays);
        beam.addTime(50);
        assertEquals(1, launch.plays);
        assertTrue(beam.active());
        // Nineteen more ticks reach 3000 ms, where draw still returns false; the tick to 3050
        // makes it return true, about a second after launch.
        for (int t=2050; t<3000; t+=50)
            beam.addTime(50);
        assertFalse(beam.draw(img.getGraphics()));
        beam.addTime(50);
        assertTrue(beam.draw(img.getGraphics()));

        // Ticks of 30 ms jump from 1980 to 2010 and never land on exactly 2000; by 2100 the count
        // is still 1, so this beam is expected never to play the launch sound.
        SuperLaser odd = new SuperLaser(Ship.REBEL, 300, 300, 600, 400);
        for (int t=0; t<2100; t+=30)
            odd.addTime(30);
        assertEquals(1, launch.plays);
    }
}
