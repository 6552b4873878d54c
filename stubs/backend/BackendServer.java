/*
 * Stand-in for the hospital server that the app's helpers call (https://register-backend.example),
 * which no machine here can reach. It listens on 127.0.0.1 only and serves the files of its data
 * folder, read anew on each request: it pages the baby pictures and the questions, issues and
 * checks the question form's code, and keeps the questions posted since it started.
 *
 * Run alone:  java stubs/backend/BackendServer.java PORT DATADIR
 * In-process: new BackendServer(0, dataDir) (port 0 takes a free port), then url(), stop().
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer {
	/** Lines per page of the baby pictures and of the questions. */
	public static final int PAGE_SIZE = 5;

	/** 3x5 pixel digits for the code picture, one row of three bits a digit row. */
	private static final int[][] DIGITS = { { 7, 5, 5, 5, 7 }, { 2, 6, 2, 2, 7 }, { 7, 1, 7, 4, 7 },
			{ 7, 1, 7, 1, 7 }, { 5, 5, 7, 1, 1 }, { 7, 4, 7, 1, 7 }, { 7, 4, 7, 5, 7 }, { 7, 1, 1, 1, 1 },
			{ 7, 5, 7, 5, 7 }, { 7, 5, 7, 1, 7 } };

	private final HttpServer server;
	private final Path data;
	private final Map<String, String> issuedCodes = new ConcurrentHashMap<>();
	private final List<String> posted = new CopyOnWriteArrayList<>();
	private final Random random = new Random();
	private int tempnum;

	public BackendServer(int port, Path data) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		BackendServer server = new BackendServer(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("hospital server stand-in at " + server.url());
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
		try {
			if (path.startsWith("/media/")) {
				send(exchange, 200, Files.readAllBytes(data.resolve("media").resolve(path.substring(7))));
				return;
			}
			switch (path) {
			case "/clinic/showHistory":
				text(exchange, read("showHistory.txt"));
				break;
			case "/common/showWeeklyClinicTable":
				text(exchange, read("showWeeklyClinicTable.txt"));
				break;
			case "/clinic/showNews":
				text(exchange, read("showNews.txt"));
				break;
			case "/common/aboutClassroom":
				text(exchange, read("aboutClassroom.txt"));
				break;
			case "/common/showBabyMonth":
				text(exchange, babyMonths());
				break;
			case "/common/showBabyPicture":
				text(exchange, babyPictures(query.get("year"), query.get("month"), Integer.parseInt(query.get("page"))));
				break;
			case "/common/showQA":
				text(exchange, String.join("\n", page(questions(), Integer.parseInt(query.get("page")))));
				break;
			case "/common/askQA":
				if ("add".equals(query.get("method"))) {
					text(exchange, ask(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))));
				} else {
					text(exchange, questionForm());
				}
				break;
			case "/common/codeImage":
				send(exchange, 200, codeImage(issuedCodes.getOrDefault(query.get("tempnum"), "")));
				break;
			default:
				send(exchange, 404, new byte[0]);
			}
		} catch (IOException | RuntimeException e) {
			send(exchange, 404, new byte[0]);
		}
	}

	private String read(String file) throws IOException {
		return new String(Files.readAllBytes(data.resolve(file)), StandardCharsets.UTF_8);
	}

	private List<String> lines(String file) throws IOException {
		List<String> lines = new ArrayList<>();
		for (String line : read(file).split("\n")) {
			if (!line.trim().isEmpty()) {
				lines.add(line.trim());
			}
		}
		return lines;
	}

	/** The months of babyPicture.txt ("year;month;name;file"), newest first. */
	private String babyMonths() throws IOException {
		LinkedHashSet<String> distinct = new LinkedHashSet<>();
		for (String line : lines("babyPicture.txt")) {
			String[] f = line.split(";");
			distinct.add(f[0] + ";" + f[1]);
		}
		List<String> months = new ArrayList<>(distinct);
		months.sort((a, b) -> Integer.compare(monthNumber(b), monthNumber(a)));
		return String.join("\n", months);
	}

	private static int monthNumber(String yearMonth) {
		String[] f = yearMonth.split(";");
		return Integer.parseInt(f[0]) * 12 + Integer.parseInt(f[1]);
	}

	/** One page (from 1) of a month's pictures, "name;pictureURL" a line. */
	private String babyPictures(String year, String month, int page) throws IOException {
		List<String> pictures = new ArrayList<>();
		for (String line : lines("babyPicture.txt")) {
			String[] f = line.split(";");
			if (f[0].equals(year) && f[1].equals(month)) {
				pictures.add(f[2] + ";" + url() + "/media/" + f[3]);
			}
		}
		return String.join("\n", page(pictures, page - 1));
	}

	/** The questions posted here, newest first, then those of qa.txt. */
	private List<String> questions() throws IOException {
		List<String> all = new ArrayList<>(posted);
		all.addAll(lines("qa.txt"));
		return all;
	}

	private static List<String> page(List<String> lines, int index) {
		int from = index * PAGE_SIZE;
		return from < 0 || from >= lines.size() ? new ArrayList<>()
				: lines.subList(from, Math.min(lines.size(), from + PAGE_SIZE));
	}

	/** A new form: its hidden fields, with a fresh code, and the address of the code's picture. */
	private synchronized String questionForm() {
		String number = String.valueOf(++tempnum);
		String code = String.format("%04d", random.nextInt(10000));
		issuedCodes.put(number, code);
		return "Part=qa\ntempnum=" + number + "\nvfcode=" + code + "\nimage=" + url() + "/common/codeImage?tempnum=" + number;
	}

	/** Accepts a question whose code is the one issued for its form; answers the user either way. */
	private String ask(Map<String, String> fields) {
		String code = issuedCodes.get(fields.getOrDefault("tempnum", ""));
		String name = fields.getOrDefault("TB_pmsg_name", "").trim();
		String message = fields.getOrDefault("TB_pmsg_message", "").trim();
		if (code == null || !code.equals(fields.get("code"))) {
			return "驗證碼錯誤，請重新輸入。";
		}
		if (name.isEmpty() || message.isEmpty()) {
			return "請填寫姓名與問題。";
		}
		issuedCodes.remove(fields.get("tempnum"));
		String time = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date());
		posted.add(0, String.join(";", name, time, message.replace(";", "；").replace("\n", " "),
				url() + "/common/showQADetail?id=" + posted.size()));
		return "留言成功，我們將盡快回覆您。";
	}

	private static Map<String, String> form(String encoded) {
		Map<String, String> fields = new HashMap<>();
		if (encoded != null) {
			for (String pair : encoded.split("&")) {
				int equal = pair.indexOf('=');
				if (equal > 0) {
					fields.put(URLDecoder.decode(pair.substring(0, equal), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(equal + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return fields;
	}

	/** The code's digits, dark on white, as a PNG. */
	private static byte[] codeImage(String code) throws IOException {
		int scale = 6;
		BufferedImage image = new BufferedImage((code.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(new Color(0x1A237E));
		for (int i = 0; i < code.length(); i++) {
			int[] rows = DIGITS[code.charAt(i) - '0'];
			for (int y = 0; y < 5; y++) {
				for (int x = 0; x < 3; x++) {
					if ((rows[y] >> (2 - x) & 1) == 1) {
						g.fillRect(((i * 4 + 1) + x) * scale, (y + 1) * scale, scale, scale);
					}
				}
			}
		}
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	private static void text(HttpExchange exchange, String body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		send(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
