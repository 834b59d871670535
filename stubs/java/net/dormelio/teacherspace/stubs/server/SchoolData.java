/*
 * Part of the small replacement of the school's server, written for this project (the real school
 * server is not available). Holds the data read from stubs/data and the state changed by requests.
 */
package net.dormelio.teacherspace.stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's data, read from the JSON files of one folder: schools.json (courses, roles, schools
 * with their classes and students), teachers.json (accounts and their posts), exams.json (exams,
 * subjects, questions, every student's answers), messages.json and app.json. Passwords, phones and
 * read flags are changed in these maps, so changes last as long as the server runs.
 */
final class SchoolData {

    final File dir;
    final Map<Long, String> courses = new LinkedHashMap<Long, String>();
    final Map<Long, Map<String, Object>> roles = new LinkedHashMap<Long, Map<String, Object>>();
    final List<Map<String, Object>> schools;
    final List<Map<String, Object>> teachers;
    final List<Map<String, Object>> exams;
    final List<Map<String, Object>> messages;
    final Map<String, Object> app;
    /** classId → class (with its "schoolId" added) */
    final Map<String, Map<String, Object>> classes = new LinkedHashMap<String, Map<String, Object>>();
    /** studentId → student (with its "classId" added) */
    final Map<String, Map<String, Object>> students = new LinkedHashMap<String, Map<String, Object>>();

    SchoolData(File dir) throws IOException {
        this.dir = dir;
        Map<String, Object> s = map(read("schools.json"));
        for (Object o : list(s, "courses")) {
            courses.put(num(o, "courseId"), str(o, "courseName"));
        }
        for (Object o : list(s, "roles")) {
            roles.put(num(o, "roleId"), map(o));
        }
        schools = maps(list(s, "schools"));
        for (Map<String, Object> school : schools) {
            for (Map<String, Object> c : maps(list(school, "classes"))) {
                c.put("schoolId", school.get("schoolId"));
                classes.put(str(c, "classId"), c);
                for (Map<String, Object> student : maps(list(c, "students"))) {
                    student.put("classId", c.get("classId"));
                    students.put(str(student, "studentId"), student);
                }
            }
        }
        teachers = maps(read("teachers.json"));
        exams = maps(read("exams.json"));
        messages = maps(read("messages.json"));
        app = map(read("app.json"));
    }

    private Object read(String name) throws IOException {
        byte[] bytes = Files.readAllBytes(new File(dir, name).toPath());
        return Json.parse(new String(bytes, StandardCharsets.UTF_8));
    }

    Map<String, Object> school(long schoolId) {
        for (Map<String, Object> school : schools) {
            if (num(school, "schoolId") == schoolId) {
                return school;
            }
        }
        return null;
    }

    Map<String, Object> teacher(String userCode) {
        for (Map<String, Object> t : teachers) {
            if (str(t, "userCode").equals(userCode)) {
                return t;
            }
        }
        return null;
    }

    /** The account whose bound phone is this number, or null. */
    Map<String, Object> teacherWithPhone(String phone) {
        for (Map<String, Object> t : teachers) {
            if (phone.equals(t.get("mobileNum"))) {
                return t;
            }
        }
        return null;
    }

    Map<String, Object> exam(long meId) {
        for (Map<String, Object> e : exams) {
            if (num(e, "meId") == meId) {
                return e;
            }
        }
        return null;
    }

    static Map<String, Object> subject(Map<String, Object> exam, long seId) {
        for (Map<String, Object> s : maps(list(exam, "subjects"))) {
            if (num(s, "seId") == seId) {
                return s;
            }
        }
        return null;
    }

    String courseName(Object courseId) {
        String name = courses.get(((Number) courseId).longValue());
        return name == null ? "" : name;
    }

    // small typed readers over the parsed JSON

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o, String key) {
        Object v = map(o).get(key);
        return v == null ? new ArrayList<Object>() : (List<Object>) v;
    }

    static List<Map<String, Object>> maps(Object list) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Object o : (List<?>) list) {
            out.add(map(o));
        }
        return out;
    }

    static String str(Object o, String key) {
        Object v = map(o).get(key);
        return v == null ? null : v.toString();
    }

    static long num(Object o, String key) {
        Object v = map(o).get(key);
        return v == null ? 0 : ((Number) v).longValue();
    }
}
