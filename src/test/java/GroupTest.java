/*
 * Builds attack groups directly from images, stat rows and hit-column lengths, without a Level,
 * and checks where their ships stand. It also checks how each kind of group moves on each move()
 * call. Play.start() runs once first so that the game's art is loaded before any group is made.
 * The helpers make matching arrays for n rows or ship types, and each stat row is the same apart
 * from its ship count.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Image;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// The formations: layout, the four movements, removal and compaction. A lone row stands half a
// gap (5 px) right of the group's x.
class GroupTest
{
    @BeforeAll
    static void art()
    {Play.start();}

    /**
     * Builds one fifteen-entry stat row per count; index 0 is the number of ships in that row.
     */
    static int[][] rows(int... counts)
    {
        int[][] rows = new int[counts.length][];
        for (int i=0; i<counts.length; i++)
            rows[i] = new int[] {counts[i], 5, 0, 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 50};
        return rows;
    }

    static Image[] pics(int w, int h, int n)
    {
        Image[] pics = new Image[n];
        for (int i=0; i<n; i++)
            pics[i] = Play.box(w, h);
        return pics;
    }

    /**
     * Each explosion array holds one null image, and each hit-column array is empty.
     */
    static Image[][] exps(int n)
    {return new Image[n][1];}

    static int[][] lens(int n)
    {return new int[n][0];}

    @Test
    void twoRowsCentreTheNarrowerRowAndA200PxRowAtY100IsADeathStar()
    {
        // Ships in the two rows stand 10 px apart, and the rows are 10 px apart too. The 5×40 row
        // is 240 px wide and starts at x 0. The 3×30 row is 110 px wide, so it is centred (240 −
        // 110) / 2 = 65 px in, at y 50 + 40 + 10 = 100.
        AttackGroup group = new BossGroup(new Image[] {Play.box(40, 40), Play.box(30, 30)},
                exps(2), rows(5, 3), lens(2), 0, 50, 0, 600, 600, 400, null, Ship.RIGHT, 2);
        assertEquals(8, group.total());
        assertEquals(0, group.enemies()[0].getX());
        assertEquals(65, group.enemies()[5].getX());
        assertEquals(100, group.enemies()[5].getY());

        // A single 200 px ship at y 100 becomes a DeathStar, and the same ship at y 50 doesn't.
        AttackGroup star = new BossGroup(pics(200, 200, 1), exps(1), rows(1), lens(1),
                100, 100, 0, 600, 600, 400, null, Ship.RIGHT, 2);
        assertTrue(star.enemies()[0] instanceof DeathStar);
        AttackGroup high = new BossGroup(pics(200, 200, 1), exps(1), rows(1), lens(1),
                100, 50, 0, 600, 600, 400, null, Ship.RIGHT, 2);
        assertFalse(high.enemies()[0] instanceof DeathStar);
    }

    @Test
    void sweepingGroupsStepDownAtABorderThenTurn()
    {
        // The lone ship starts at 560. Two moves take it to 580, whose right edge meets the 600
        // border. From there it steps down 5 on each move until 100 ms have passed, then turns
        // left, to 570.
        AttackGroup group = new SweepingGroup(pics(20, 20, 1), exps(1), rows(1), lens(1),
                555, 100, 0, 600, 600, 400, null, Ship.RIGHT, 10, 5, 100);
        Ship ship = group.enemies()[0];
        group.move();
        group.move();
        assertEquals(580, ship.getX());
        group.move();
        assertEquals(105, ship.getY());
        group.addTime(50);
        group.move();
        assertEquals(110, ship.getY());
        group.addTime(50);
        group.move();
        assertEquals(570, ship.getX());
        assertEquals(110, ship.getY());
    }

    @Test
    void diagonalGroupsBounceOffTheSidesAndLeaveAtTheBottom()
    {
        // Both ships start at the left edge, the lower row at y 400. The first move bounces the
        // upper ship to x 10 and y 373, and the lower one leaves at the bottom. Three more moves
        // carry the upper ship out as well, which finishes and deactivates the group.
        AttackGroup group = new DiagonalGroup(pics(20, 20, 2), exps(2), rows(1, 1), lens(2),
                5, 370, 0, 600, 600, 400, null, Ship.LEFT, 5, 3);
        Ship ship = group.enemies()[0];
        group.activate();
        group.move();
        assertEquals(10, ship.getX());
        assertEquals(373, ship.getY());
        assertEquals(1, group.total());
        for (int i=0; i<3; i++)
            group.move();
        assertEquals(0, group.total());
        assertTrue(group.done());
        assertFalse(group.activated());
    }

    @Test
    void bouncingGroupsSpeedUpByTheirBottomTurnAtTheFloorAndLeaveSideways()
    {
        // The 100×20 ship falls 2 px on one move.
        AttackGroup wide = new BouncingGroup(pics(100, 20, 1), exps(1), rows(1), lens(1),
                10, 10, 0, 600, 600, 400, null, Ship.RIGHT, 1, 2);
        wide.move();
        assertEquals(12, wide.enemies()[0].getY());

        // The low ship starts at x 575, y 370. It turns upward at the floor on one move and leaves
        // sideways on the next.
        AttackGroup low = new BouncingGroup(pics(20, 20, 1), exps(1), rows(1), lens(1),
                570, 370, 0, 600, 600, 400, null, Ship.RIGHT, 5, 2);
        Ship ship = low.enemies()[0];
        low.move();
        assertTrue(ship.getY() < 370);
        low.move();
        assertEquals(0, low.total());
        assertTrue(low.done());
    }

    @Test
    void bossGroupsTurnAtEitherBorder()
    {
        // The right-hand ship starts at 580 with its edge on the border, turns, and moves back 5
        // to 575. The left-hand ship starts at 5, turns, and moves to 10.
        AttackGroup right = new BossGroup(pics(20, 20, 1), exps(1), rows(1), lens(1),
                575, 50, 0, 600, 600, 400, null, Ship.RIGHT, 5);
        right.move();
        assertEquals(575, right.enemies()[0].getX());
        AttackGroup left = new BossGroup(pics(20, 20, 1), exps(1), rows(1), lens(1),
                0, 50, 0, 600, 600, 400, null, Ship.LEFT, 5);
        left.move();
        assertEquals(10, left.enemies()[0].getX());
    }

    @Test
    void compactionKeepsOrderAndALoneExplodingGroundGunnerEndsTheGroup()
    {
        // Setting the middle of three ships to null and verifying compacts the array. The former
        // third ship becomes the second, and two ships remain.
        AttackGroup group = new BossGroup(pics(20, 20, 1), exps(1), rows(3), lens(1),
                0, 50, 0, 600, 600, 400, null, Ship.RIGHT, 5);
        Ship last = group.enemies()[2];
        group.setNull(1);
        group.verifyEnemies(1);
        assertEquals(2, group.total());
        assertSame(last, group.enemies()[1]);
        assertFalse(group.done());

        // A lone 600×50 ship doesn't end its group while it is intact. Once it has exploded and
        // verifyEnemies runs, the group is done.
        AttackGroup gunner = new BossGroup(pics(600, 50, 1), exps(1), rows(1), lens(1),
                0, 0, 0, 600, 600, 400, null, Ship.RIGHT, 0);
        gunner.verifyEnemies(0);
        assertFalse(gunner.done());
        gunner.enemies()[0].explode();
        gunner.verifyEnemies(0);
        assertTrue(gunner.done());
    }
}
