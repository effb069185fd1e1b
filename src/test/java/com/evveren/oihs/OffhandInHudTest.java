package com.evveren.oihs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.IntStream;

import loader.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Drives the mod as its users run it: the launcher loads target/classes, applies the mixins and calls the
 * entrypoints once, then each test plays a fresh world of the stand-in game through its commands.
 */
class OffhandInHudTest {

	/** The middle of the widget in a chest or inventory screen, for a right-handed player. */
	private static final String WIDGET = "100 145 ";

	/**
	 * The game's class loader from boot, shared by every play call so the mixins are applied only
	 * once.
	 */
	private static ClassLoader game;
	private static String bootLog;

	@BeforeAll
	static void boot() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Entrypoint messages are expected on standard error. The finally restores the real stream
		// even when boot throws, and bootLog is only read after that.
		System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
		try {
			game = Launcher.boot(List.of(Path.of("target/classes")));
		} finally {
			System.setErr(err);
		}
		bootLog = log.toString(StandardCharsets.UTF_8);
	}

	private static List<String> play(String... commands) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Commands are joined with newlines, and the game reads lines until the end of input, so
		// no quit command is needed.
		System.setIn(new ByteArrayInputStream(String.join("\n", commands).getBytes(StandardCharsets.UTF_8)));
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			// Each call constructs a fresh game world, so no inventory or menu state carries over
			// between plays.
			Launcher.startGame(game);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString(StandardCharsets.UTF_8).lines().toList();
	}

	/** The client's prediction and the server's result after the last command. */
	private static void assertState(String client, String server, List<String> printed) {
		// After each command a client line is printed, then the server ticks and prints its line,
		// so the last two lines belong to the final command. The client line is printed before the
		// tick syncs the client.
		assertEquals("client: " + client, printed.get(printed.size() - 2));
		assertEquals("server: " + server, printed.get(printed.size() - 1));
	}

	private static void assertState(String both, List<String> printed) {
		assertState(both, both, printed);
	}

	@Test
	void entrypointsRunOnceEach() {
		for (String line : List.of("Initialising.", "Ready.", "Client initialised.")) {
			// Splitting with limit -1 keeps a trailing empty piece, so pieces minus one counts the
			// matches even at the very end of the log: one occurrence gives two pieces, and 2 - 1
			// = 1.
			assertEquals(1, bootLog.split("\\[OffhandInHud] " + line, -1).length - 1, line);
		}
	}

	@Test
	void drawsTheWidgetLeftOfTheInventoryWithTooltip() throws Exception {
		List<String> printed = play("open chest", "set offhand stone 5", "render " + WIDGET);
		// Colors print as hexadecimal ARGB. The slot sprite sits at 93,139 and the item one pixel
		// further in, at 94,140.
		assertTrue(printed.containsAll(List.of("fill 91 137 92 159 ff373737", "fill 92 138 93 158 ff8b8b8b",
				"blitSprite gui_textured minecraft:container/slot 93 139 18 18", "item stone x5 94 140",
				"itemDecorations 5 94 140", "fill 94 140 110 156 80ffffff", "tooltip [Stone] 100 145",
				"text \u261F 99 129 ffffff55 true")), printed::toString);
	}

	@Test
	void leftHandedPutsTheWidgetRightOfTheInventoryAndAdvancedTooltipsShowTheId() throws Exception {
		List<String> printed = play("hand left", "tooltips advanced", "open chest", "set offhand stone 5",
				"render 290 145");
		assertTrue(printed.containsAll(List.of("fill 304 137 305 159 ff373737",
				"blitSprite gui_textured minecraft:container/slot 285 139 18 18",
				"tooltip [Stone, minecraft:stone] 290 145")), printed::toString);
	}

	@Test
	void leftClickSwapsCursorAndOffhand() throws Exception {
		assertState("cursor dirt x3, offhand stone x5, slots []",
				play("open chest", "set cursor stone 5", "set offhand dirt 3", "click " + WIDGET + "0"));
	}

	@Test
	void leftClickStacksOntoTheOffhandUpToItsMax() throws Exception {
		// 62 + 60 = 122 dirt. The offhand is capped at 64, which leaves 122 - 64 = 58 on the
		// cursor.
		assertState("cursor dirt x58, offhand dirt x64, slots []",
				play("open chest", "set cursor dirt 62", "set offhand dirt 60", "click " + WIDGET + "0"));
	}

	@Test
	void rightClickPlacesOneIntoAnEmptyOrMatchingOffhand() throws Exception {
		// Each right click moves one stone: 5 - 2 = 3 stay on the cursor and the offhand reaches
		// 2.
		assertState("cursor stone x3, offhand stone x2, slots []",
				play("open chest", "set cursor stone 5", "click " + WIDGET + "1", "click " + WIDGET + "1"));
	}

	@Test
	void rightClickPlacesNothingOntoAnotherItemOrAFullOffhand() throws Exception {
		assertState("cursor stone x5, offhand dirt x3, slots []",
				play("open chest", "set cursor stone 5", "set offhand dirt 3", "click " + WIDGET + "1"));
		// Ender pearls stack only to 16, so a full offhand takes none.
		assertState("cursor ender_pearl x5, offhand ender_pearl x16, slots []",
				play("open chest", "set cursor ender_pearl 5", "set offhand ender_pearl 16", "click " + WIDGET + "1"));
	}

	@Test
	void rightClickWithAnEmptyCursorTakesTheLargerHalf() throws Exception {
		// Of 5 dirt the cursor takes the larger half, 3, and 2 stay in the offhand.
		assertState("cursor dirt x3, offhand dirt x2, slots []",
				play("open chest", "set offhand dirt 5", "click " + WIDGET + "1"));
	}

	@Test
	void shiftClickMovesTheOffhandIntoMatchingThenEmptyChestSlots() throws Exception {
		// On the server, 4 stone top slot 0 up to 64 and the other 16 go to slot 1, the first
		// empty one, passing over the dirt in slot 5. The client line still shows the chest before
		// the server's slots are sent.
		assertState("cursor -, offhand -, slots [0=stone x60, 5=dirt x1]",
				"cursor -, offhand -, slots [0=stone x64, 1=stone x16, 5=dirt x1]",
				play("open chest", "set slot 0 stone 60", "set slot 5 dirt 1", "set offhand stone 20",
						"click " + WIDGET + "0 shift"));
	}

	@Test
	void shiftClickIntoAFullMenuLeavesTheRestInTheOffhand() throws Exception {
		List<String> commands = new ArrayList<>(List.of("open chest"));
		// Slots 1 to 62, with slot 0, make up all 63 chest-screen slots (27 chest, 27 main, 9
		// hotbar). So only 4 of the 10 stone fit in slot 0 and 6 stay in the offhand. startsWith
		// spares listing every slot.
		IntStream.range(1, 63).forEach(slot -> commands.add("set slot " + slot + " dirt 64"));
		Collections.addAll(commands, "set slot 0 stone 60", "set offhand stone 10", "click " + WIDGET + "0 shift");
		List<String> printed = play(commands.toArray(String[]::new));
		assertTrue(printed.get(printed.size() - 2).startsWith("client: cursor -, offhand -, slots [0=stone x60, "));
		assertTrue(printed.get(printed.size() - 1).startsWith("server: cursor -, offhand stone x6, slots [0=stone x64, "));
	}

	@Test
	void shiftClickOnAMatchingSlotFillsTheOffhand() throws Exception {
		// With leftPos 112 and topPos 36, the point 125,126 lands on slot 27, the first
		// main-inventory slot at 8,85. The offhand takes 34 to reach 64, and 40 - 34 = 6 are left.
		assertState("cursor -, offhand stone[Rock] x64, slots [27=stone[Rock] x6]",
				play("open chest", "set offhand stone[Rock] 30", "set slot 27 stone[Rock] 40", "click 125 126 0 shift"));
	}

	@Test
	void shiftClickOnASlotIsLeftToTheGameForSwordsAndWhileCarrying() throws Exception {
		List<String> printed = play("open chest", "set offhand diamond_sword 1", "set slot 27 diamond_sword 1",
				"click 125 126 0 shift");
		// The click falls through to the screen's slotClicked, which here only prints it, so
		// nothing moves.
		assertTrue(printed.contains("slotClicked 27 0 QUICK_MOVE"));
		assertState("cursor -, offhand diamond_sword x1, slots [27=diamond_sword x1]", printed);
		printed = play("open chest", "set cursor apple 2", "set offhand apple 1", "set slot 27 apple 5",
				"click 125 126 0 shift");
		assertTrue(printed.contains("slotClicked 27 0 QUICK_MOVE"));
		assertState("cursor apple x2, offhand apple x1, slots [27=apple x5]", printed);
	}

	@Test
	void releaseOverTheWidgetWhileCarryingPlacesOneOrStacks() throws Exception {
		// The press lands on empty chest slot 0 (125 - 112 - 8 = 5, 60 - 36 - 18 = 6), so the
		// release over the widget follows a press elsewhere. The right button then places one
		// apple.
		List<String> printed = play("open chest", "set cursor apple 3", "set offhand apple 1", "press 125 60 0",
				"release " + WIDGET + "1");
		assertState("cursor apple x2, offhand apple x2, slots []", printed);
		// A release with no press and the left button stacks both cursor apples: 1 + 2 = 3.
		assertState("cursor -, offhand apple x3, slots []",
				play("open chest", "set cursor apple 2", "set offhand apple 1", "release " + WIDGET + "0"));
	}

	@Test
	void inventoryScreenClicksTheOffhandSlotItself() throws Exception {
		List<String> printed = play("open inventory", "set offhand stone 5", "set cursor dirt 2",
				"click " + WIDGET + "0");
		// The inventory menu holds the offhand as slot 45, after 1 result, 4 grid, 4 armor, 27
		// main and 9 hotbar slots. The click therefore goes to that slot, and nothing moves here.
		assertTrue(printed.contains("slotClicked 45 0 PICKUP"));
		assertState("cursor dirt x2, offhand stone x5, slots [45=stone x5]", printed);
	}
}
