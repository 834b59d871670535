/*
 * Part of the small replacement of the school's server, written for this project (the real school
 * server is not available). Computes the exam list and the reports from the stored answers.
 */
package net.dormelio.teacherspace.stubs.server;

import static net.dormelio.teacherspace.stubs.server.Json.obj;
import static net.dormelio.teacherspace.stubs.server.SchoolData.list;
import static net.dormelio.teacherspace.stubs.server.SchoolData.map;
import static net.dormelio.teacherspace.stubs.server.SchoolData.maps;
import static net.dormelio.teacherspace.stubs.server.SchoolData.num;
import static net.dormelio.teacherspace.stubs.server.SchoolData.str;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Every figure is worked out from the answers in exams.json: a subject score is the sum of its
 * question scores (an objective question scores its full mark when the chosen letter is the right
 * one), a total is the sum over the subjects, ranks are competition ranks (1, 2, 2, 4), and rank
 * changes compare with the exam named by "lastMeId" (positive = moved up, "--" = no earlier exam).
 * Excellent: at least 85% of the full mark, pass: 60%, low: under 40%; the top list holds the best
 * third of the grade.
 */
final class Reports {

    private final SchoolData data;

    Reports(SchoolData data) {
        this.data = data;
    }

    /** Scores of one subject (or of all subjects when subject is null) with grade and class ranks. */
    private final class Sheet {
        final Map<String, Object> exam;
        final Map<String, Double> score = new LinkedHashMap<String, Double>();
        final Map<String, Integer> gradeRank;
        final Map<String, Integer> classRank = new LinkedHashMap<String, Integer>();
        double full;

        Sheet(Map<String, Object> exam, Map<String, Object> subject) {
            this.exam = exam;
            List<Map<String, Object>> subjects = new ArrayList<Map<String, Object>>();
            if (subject != null) {
                subjects.add(subject);
            } else {
                subjects.addAll(maps(list(exam, "subjects")));
            }
            for (Map<String, Object> s : subjects) {
                full += fullScore(s);
                for (Map.Entry<String, Object> e : map(s.get("answers")).entrySet()) {
                    Double old = score.get(e.getKey());
                    score.put(e.getKey(), (old == null ? 0 : old) + paperScore(s, (List<?>) e.getValue()));
                }
            }
            gradeRank = rank(score);
            for (String classId : classIds(exam)) {
                classRank.putAll(rank(only(score, studentsOf(classId))));
            }
        }

        List<String> studentsOf(String classId) {
            List<String> ids = new ArrayList<String>();
            for (String id : score.keySet()) {
                if (classId.equals(classOf(id))) {
                    ids.add(id);
                }
            }
            return ids;
        }

        List<String> studentsOfAll(List<String> classIds) {
            List<String> ids = new ArrayList<String>();
            for (String classId : classIds) {
                ids.addAll(studentsOf(classId));
            }
            return ids;
        }

        double avg(Collection<String> ids) {
            double sum = 0;
            for (String id : ids) {
                sum += score.get(id);
            }
            return ids.isEmpty() ? 0 : sum / ids.size();
        }

        /** Rank of each exam class by its average, best first. */
        Map<String, Integer> classOrder() {
            Map<String, Double> avgs = new LinkedHashMap<String, Double>();
            for (String classId : classIds(exam)) {
                avgs.put(classId, avg(studentsOf(classId)));
            }
            return rank(avgs);
        }
    }

    // ---- exam list ----

    /** Exams of the requested posts (classCode, courseId, roleId, schoolId), latest first. */
    Map<String, Object> examLists(List<Map<String, Object>> posts) {
        List<Map<String, Object>> exams = new ArrayList<Map<String, Object>>(data.exams);
        Collections.sort(exams, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return str(b, "meDate").compareTo(str(a, "meDate"));
            }
        });
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> exam : exams) {
            Set<String> visible = new LinkedHashSet<String>();
            List<Object> singles = new ArrayList<Object>();
            for (Map<String, Object> subject : maps(list(exam, "subjects"))) {
                List<String> ids = new ArrayList<String>();
                for (Map<String, Object> post : posts) {
                    String classCode = str(post, "classCode");
                    if (num(post, "schoolId") != num(exam, "schoolId") || !classIds(exam).contains(classCode)) {
                        continue;
                    }
                    visible.add(classCode);
                    Map<String, Object> role = data.roles.get(num(post, "roleId"));
                    boolean allCourses = role != null && Boolean.TRUE.equals(role.get("allCourses"));
                    if ((allCourses || num(post, "courseId") == num(subject, "courseId")) && !ids.contains(classCode)) {
                        ids.add(classCode);
                    }
                }
                if (!ids.isEmpty()) {
                    singles.add(obj("courseId", subject.get("courseId"), "courseName", data.courseName(subject.get("courseId")),
                            "meId", exam.get("meId"), "seId", subject.get("seId"), "schoolId", exam.get("schoolId"),
                            "classId", join(ids), "classIds", ids, "isReaded", 1));
                }
            }
            if (visible.isEmpty()) {
                continue;
            }
            Sheet total = new Sheet(exam, null);
            String gradeName = str(data.classes.get(classIds(exam).get(0)), "gradeName");
            out.add(obj("examInfo", obj("meId", exam.get("meId"), "meName", exam.get("meName"), "gradeName", gradeName,
                            "multiExamAvg", text(total.avg(total.score.keySet()))),
                    "multiExamInfo", obj("meId", exam.get("meId"), "meName", exam.get("meName"),
                            "schoolId", exam.get("schoolId"), "classIds", new ArrayList<String>(visible)),
                    "singleExamInfos", singles));
        }
        return obj("resultCode", 0, "resultDesc", "成功", "examLists", out);
    }

    // ---- single-subject report ----

    /** Entry 0 is the whole grade (the requested classes together), then one entry per class. */
    Map<String, Object> single(long meId, long seId, long schoolId, String classIdsText) {
        Map<String, Object> exam = data.exam(meId);
        Map<String, Object> subject = exam == null || num(exam, "schoolId") != schoolId ? null : SchoolData.subject(exam, seId);
        List<String> scope = subject == null ? new ArrayList<String>() : scope(exam, classIdsText);
        if (scope.isEmpty()) {
            return obj("resultCode", 1, "resultDesc", "没有考试信息", "singleExams", new ArrayList<Object>());
        }
        Sheet sheet = new Sheet(exam, subject);
        Sheet last = lastSheet(exam, subject);
        List<String> all = sheet.studentsOfAll(scope);

        List<Object> entries = new ArrayList<Object>();
        Map<String, Object> grade = head(exam, "全年级", join(scope));
        grade.put("seId", subject.get("seId"));
        grade.put("singleTotalSituation", singleTotal(sheet, last, subject, scope));
        grade.put("gradeSituation", gradeSituation(sheet, last, scope));
        grade.put("questionAnalyze", questionAnalyze(sheet, subject, all));
        entries.add(grade);
        for (String classId : scope) {
            Map<String, Object> entry = head(exam, str(data.classes.get(classId), "className"), classId);
            entry.put("seId", subject.get("seId"));
            entry.put("singleTotalSituation", singleTotal(sheet, last, subject, Collections.singletonList(classId)));
            entry.put("questionAnalyze", questionAnalyze(sheet, subject, sheet.studentsOf(classId)));
            entry.put("classSituation", obj("scoreReports", scoreReports(sheet, last, classId)));
            entries.add(entry);
        }
        return obj("resultCode", 0, "resultDesc", "成功", "singleExams", entries);
    }

    private Map<String, Object> singleTotal(Sheet sheet, Sheet last, Map<String, Object> subject, List<String> scope) {
        Map<String, Object> m = situation(sheet, last, scope);
        m.put("seDate", subject.get("seDate"));
        m.put("seName", subject.get("seName"));
        return m;
    }

    private Map<String, Object> questionAnalyze(Sheet sheet, Map<String, Object> subject, List<String> ids) {
        List<Map<String, Object>> questions = maps(list(subject, "questions"));
        Map<String, Object> answers = map(subject.get("answers"));
        List<String> grade = new ArrayList<String>(sheet.score.keySet());

        List<Object> details = new ArrayList<Object>();
        List<Object> objective = new ArrayList<Object>();
        for (int i = 0; i < questions.size(); i++) {
            Map<String, Object> q = questions.get(i);
            double full = ((Number) q.get("fullScore")).doubleValue();
            // the difficulty coefficient is the score rate: the higher, the easier
            double rate = questionRate(q, i, answers, ids);
            details.add(obj("eqDisplayName", q.get("eqDisplayName"), "score", round(rate * full), "fullScore", text(full),
                    "eqScoreRate", percent(rate), "eqDifficulty", round(rate),
                    "eqDifficultyDesc", rate >= 0.7 ? "容易" : rate >= 0.4 ? "中等" : "困难"));
            if (q.get("correctAnswer") != null) {
                int[] options = new int[5];
                int answered = 0;
                int right = 0;
                for (String id : ids) {
                    String a = String.valueOf(((List<?>) answers.get(id)).get(i));
                    int k = "ABCD".indexOf(a);
                    options[a.length() == 1 && k >= 0 ? k : 4]++;
                    if (!a.isEmpty()) {
                        answered++;
                    }
                    if (a.equals(q.get("correctAnswer"))) {
                        right++;
                    }
                }
                objective.add(obj("answerContentCount", answered, "correctAnswer", q.get("correctAnswer"),
                        "correctRate", percent(ids.isEmpty() ? 0 : (double) right / ids.size()),
                        "eqDisplayIndex", i + 1, "eqDisplayName", q.get("eqDisplayName"),
                        "optionANum", options[0], "optionBNum", options[1], "optionCNum", options[2],
                        "optionDNum", options[3], "optionOtherNum", options[4]));
            }
        }

        // knowledge points in the order they first appear
        List<Object> knowledge = new ArrayList<Object>();
        Set<String> names = new LinkedHashSet<String>();
        for (Map<String, Object> q : questions) {
            names.add(str(q, "knowledge"));
        }
        List<String> examWide = new ArrayList<String>(answers.keySet());
        for (String name : names) {
            knowledge.add(obj("qstName", name,
                    "proficiency", round4(knowledgeRate(questions, name, answers, examWide)),
                    "classProficiency", round4(knowledgeRate(questions, name, answers, ids)),
                    "gradeProficiency", round4(knowledgeRate(questions, name, answers, grade))));
        }

        // difficulty bands by how the grade did on each question
        double paperFull = fullScore(subject);
        double[] bandFull = new double[3];
        double[] bandLost = new double[3];
        for (int i = 0; i < questions.size(); i++) {
            Map<String, Object> q = questions.get(i);
            double full = ((Number) q.get("fullScore")).doubleValue();
            double gradeRate = questionRate(q, i, answers, grade);
            int band = gradeRate >= 0.7 ? 0 : gradeRate >= 0.4 ? 1 : 2;
            bandFull[band] += full;
            bandLost[band] += (1 - questionRate(q, i, answers, ids)) * full;
        }
        Map<String, Object> difficulty = new LinkedHashMap<String, Object>();
        String[] prefix = {"esay", "mid", "hard"};
        for (int b = 0; b < 3; b++) {
            difficulty.put(prefix[b] + "EqFullScore", round(bandFull[b]));
            difficulty.put(prefix[b] + "EqLostScore", round4(bandFull[b] == 0 ? 0 : bandLost[b] / bandFull[b]));
            difficulty.put(prefix[b] + "EqScore", round4(bandFull[b] / paperFull));
        }
        return obj("questionScoreDetails", details, "objectQuestions", objective, "qstAnalyzes", knowledge,
                "questionDifficulty", difficulty);
    }

    /** Share of the full mark of question i that these students scored together (0..1). */
    private double questionRate(Map<String, Object> q, int i, Map<String, Object> answers, List<String> ids) {
        double full = ((Number) q.get("fullScore")).doubleValue();
        double sum = 0;
        for (String id : ids) {
            sum += questionScore(q, ((List<?>) answers.get(id)).get(i));
        }
        return ids.isEmpty() ? 0 : sum / (full * ids.size());
    }

    private double knowledgeRate(List<Map<String, Object>> questions, String name, Map<String, Object> answers, List<String> ids) {
        double got = 0;
        double full = 0;
        for (int i = 0; i < questions.size(); i++) {
            Map<String, Object> q = questions.get(i);
            if (!name.equals(str(q, "knowledge"))) {
                continue;
            }
            for (String id : ids) {
                got += questionScore(q, ((List<?>) answers.get(id)).get(i));
                full += ((Number) q.get("fullScore")).doubleValue();
            }
        }
        return full == 0 ? 0 : got / full;
    }

    // ---- all-subject report ----

    /** Entry 0 is the whole grade (the requested classes together), then one entry per class. */
    Map<String, Object> general(long meId, long schoolId, String classIdsText) {
        Map<String, Object> exam = data.exam(meId);
        List<String> scope = exam == null || num(exam, "schoolId") != schoolId ? new ArrayList<String>() : scope(exam, classIdsText);
        if (scope.isEmpty()) {
            return obj("resultCode", 1, "resultDesc", "没有考试信息", "multiExams", new ArrayList<Object>());
        }
        Sheet sheet = new Sheet(exam, null);
        Sheet last = lastSheet(exam, null);

        List<Object> entries = new ArrayList<Object>();
        Map<String, Object> grade = head(exam, "全年级", join(scope));
        grade.put("gradeSituation", gradeSituation(sheet, last, scope));
        grade.put("totalSituation", generalTotal(sheet, last, scope));
        entries.add(grade);
        for (String classId : scope) {
            Map<String, Object> entry = head(exam, str(data.classes.get(classId), "className"), classId);
            entry.put("classSituation", obj("scoreReports", scoreReports(sheet, last, classId)));
            entry.put("totalSituation", generalTotal(sheet, last, Collections.singletonList(classId)));
            entries.add(entry);
        }
        return obj("resultCode", 0, "resultDesc", "成功", "multiExams", entries);
    }

    private Map<String, Object> generalTotal(Sheet sheet, Sheet last, List<String> scope) {
        Map<String, Object> m = situation(sheet, last, scope);
        List<Object> subjects = new ArrayList<Object>();
        for (Map<String, Object> subject : maps(list(sheet.exam, "subjects"))) {
            Sheet s = new Sheet(sheet.exam, subject);
            String courseName = data.courseName(subject.get("courseId"));
            List<Object> infos = new ArrayList<Object>();
            infos.add(obj("courseId", subject.get("courseId"), "courseName", courseName,
                    "score", round(s.avg(s.studentsOfAll(scope))), "seFullScore", fullScore(subject)));
            subjects.add(obj("name", courseName, "singleExamInfos", infos));
        }
        Map<String, Object> summary = obj("subjectSummaries", subjects, "summaryInfoDetails", m.remove("summaryInfoDetails"));
        m.put("meDate", sheet.exam.get("meDate"));
        m.put("meName", sheet.exam.get("meName"));
        m.put("summaryInfo", summary);
        return m;
    }

    // ---- parts shared by both reports ----

    /** summaryInfoDetails, excellentPersons, improvers and backSliders for these classes. */
    private Map<String, Object> situation(Sheet sheet, Sheet last, List<String> scope) {
        Map<String, Integer> order = sheet.classOrder();
        Map<String, Integer> lastOrder = last == null ? null : last.classOrder();
        List<Object> details = new ArrayList<Object>();
        for (String classId : scope) {
            details.add(obj("classId", classId, "className", str(data.classes.get(classId), "className"),
                    "unitAvgScore", round(sheet.avg(sheet.studentsOf(classId))),
                    "unitOrder", String.valueOf(order.get(classId)),
                    "offsetOrder", offset(lastOrder == null ? null : lastOrder.get(classId), order.get(classId))));
        }

        List<String> ids = byGradeRank(sheet, sheet.studentsOfAll(scope));
        List<Object> excellent = new ArrayList<Object>();
        for (String id : ids) {
            if (sheet.gradeRank.get(id) <= top(sheet)) {
                excellent.add(person(sheet, last, id, false));
            }
        }
        final Map<String, Integer> moves = new LinkedHashMap<String, Integer>();
        for (String id : ids) {
            if (last != null && last.gradeRank.containsKey(id)) {
                moves.put(id, last.gradeRank.get(id) - sheet.gradeRank.get(id));
            }
        }
        List<String> moved = new ArrayList<String>(moves.keySet());
        Collections.sort(moved, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return moves.get(b) - moves.get(a);
            }
        });
        List<Object> improvers = new ArrayList<Object>();
        List<Object> backSliders = new ArrayList<Object>();
        for (String id : moved) {
            if (moves.get(id) > 0) {
                improvers.add(person(sheet, last, id, false));
            } else if (moves.get(id) < 0) {
                backSliders.add(0, person(sheet, last, id, false));
            }
        }
        return obj("summaryInfoDetails", details, "excellentPersons", excellent, "improvers", improvers,
                "backSliders", backSliders);
    }

    /** Grade view: the top students (with their class average) and each class's rates. */
    private Map<String, Object> gradeSituation(Sheet sheet, Sheet last, List<String> scope) {
        List<Object> excellent = new ArrayList<Object>();
        for (String id : byGradeRank(sheet, sheet.studentsOfAll(scope))) {
            if (sheet.gradeRank.get(id) <= top(sheet)) {
                excellent.add(person(sheet, last, id, true));
            }
        }
        List<String> classes = classIds(sheet.exam);
        Map<String, Double> excellentRate = new LinkedHashMap<String, Double>();
        Map<String, Double> passRate = new LinkedHashMap<String, Double>();
        Map<String, Double> lowRate = new LinkedHashMap<String, Double>();
        Map<String, int[]> counts = new LinkedHashMap<String, int[]>();
        for (String classId : classes) {
            int[] c = new int[4];
            for (String id : sheet.studentsOf(classId)) {
                double share = sheet.score.get(id) / sheet.full;
                c[0]++;
                c[1] += share >= 0.85 ? 1 : 0;
                c[2] += share >= 0.6 ? 1 : 0;
                c[3] += share < 0.4 ? 1 : 0;
            }
            counts.put(classId, c);
            excellentRate.put(classId, c[0] == 0 ? 0 : (double) c[1] / c[0]);
            passRate.put(classId, c[0] == 0 ? 0 : (double) c[2] / c[0]);
            lowRate.put(classId, c[0] == 0 ? 0 : -(double) c[3] / c[0]);
        }
        Map<String, Integer> avgOrder = sheet.classOrder();
        Map<String, Integer> excellentOrder = rank(excellentRate);
        Map<String, Integer> passOrder = rank(passRate);
        Map<String, Integer> lowOrder = rank(lowRate);
        List<Object> rates = new ArrayList<Object>();
        for (String classId : scope) {
            int[] c = counts.get(classId);
            rates.add(obj("avgScore", text(sheet.avg(sheet.studentsOf(classId))), "avgScoreOrder", String.valueOf(avgOrder.get(classId)),
                    "classId", classId, "className", str(data.classes.get(classId), "className"),
                    "examNum", String.valueOf(c[0]),
                    "excellentNum", String.valueOf(c[1]), "excellentOrder", String.valueOf(excellentOrder.get(classId)),
                    "excellentRate", percent(excellentRate.get(classId)),
                    "gradeOrder", String.valueOf(avgOrder.get(classId)),
                    "lowNum", String.valueOf(c[3]), "lowOrder", String.valueOf(lowOrder.get(classId)),
                    "lowRate", percent(-lowRate.get(classId)),
                    "passNum", String.valueOf(c[2]), "passOrder", String.valueOf(passOrder.get(classId)),
                    "passRate", percent(passRate.get(classId))));
        }
        return obj("excellentPersons", excellent, "ratesAndScores", rates);
    }

    /** One class's students by class rank. */
    private List<Object> scoreReports(Sheet sheet, Sheet last, String classId) {
        List<Object> rows = new ArrayList<Object>();
        for (String id : byGradeRank(sheet, sheet.studentsOf(classId))) {
            Integer lastClass = last == null ? null : last.classRank.get(id);
            Integer lastGrade = last == null ? null : last.gradeRank.get(id);
            rows.add(obj("classOrder", String.valueOf(sheet.classRank.get(id)),
                    "classOrderOffset", offset(lastClass, sheet.classRank.get(id)),
                    "fullScore", text(sheet.full),
                    "gradeOrder", String.valueOf(sheet.gradeRank.get(id)),
                    "gradeOrderOffset", offset(lastGrade, sheet.gradeRank.get(id)),
                    "offsetOrder", offset(lastGrade, sheet.gradeRank.get(id)),
                    "score", text(sheet.score.get(id)), "scoreRate", percent(sheet.score.get(id) / sheet.full),
                    "studentId", id, "studentName", str(data.students.get(id), "studentName")));
        }
        return rows;
    }

    /** A student row as the top / improvers / back-sliders lists read it; all values are text. */
    private Map<String, Object> person(Sheet sheet, Sheet last, String id, boolean withClassAvg) {
        String classId = classOf(id);
        Integer lastClass = last == null ? null : last.classRank.get(id);
        Integer lastGrade = last == null ? null : last.gradeRank.get(id);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        if (withClassAvg) {
            m.put("classAvgScore", text(sheet.avg(sheet.studentsOf(classId))));
        }
        m.put("classId", classId);
        m.put("className", str(data.classes.get(classId), "className"));
        m.put("classOrder", String.valueOf(sheet.classRank.get(id)));
        m.put("classOrderOffset", offset(lastClass, sheet.classRank.get(id)));
        m.put("gradeOrder", String.valueOf(sheet.gradeRank.get(id)));
        m.put("gradeOrderOffset", offset(lastGrade, sheet.gradeRank.get(id)));
        m.put("lastClassOrder", lastClass == null ? "--" : String.valueOf(lastClass));
        m.put("lastGradeOrder", lastGrade == null ? "--" : String.valueOf(lastGrade));
        m.put("offsetOrder", offset(lastGrade, sheet.gradeRank.get(id)));
        m.put("schoolId", String.valueOf(sheet.exam.get("schoolId")));
        m.put("score", text(sheet.score.get(id)));
        m.put("studentId", id);
        m.put("studentName", str(data.students.get(id), "studentName"));
        return m;
    }

    // ---- a student's paper ----

    Map<String, Object> paper(String base, long schoolId, long meId, long seId, String studentId) {
        Map<String, Object> exam = data.exam(meId);
        Map<String, Object> subject = exam == null || num(exam, "schoolId") != schoolId ? null : SchoolData.subject(exam, seId);
        List<?> answers = subject == null ? null : (List<?>) map(subject.get("answers")).get(studentId);
        if (answers == null) {
            // a subject of the exam without this student's answers: no papers yet, an empty list
            return obj("resultCode", subject == null ? 1 : 0, "resultDesc", "没有试卷信息", "studentExamPapers", new ArrayList<Object>());
        }
        List<Object> pages = new ArrayList<Object>();
        List<Object> files = list(subject, "pages");
        for (int i = 0; i < files.size(); i++) {
            Object file = files.get(i);
            pages.add(obj("ecPage", String.valueOf(i + 1), "prefixUrl", base + "papers/", "pageUrl", file == null ? "" : file));
        }
        List<Object> questions = new ArrayList<Object>();
        List<Map<String, Object>> qs = maps(list(subject, "questions"));
        for (int i = 0; i < qs.size(); i++) {
            Map<String, Object> q = qs.get(i);
            questions.add(obj("ecPage", String.valueOf(q.get("page")), "answerIpxywh", q.get("area"),
                    "displayIndex", String.valueOf(i + 1), "displayName", q.get("eqDisplayName"),
                    "fullScore", text(((Number) q.get("fullScore")).doubleValue()),
                    "score", text(questionScore(q, answers.get(i))), "seId", String.valueOf(subject.get("seId"))));
        }
        Map<String, Object> paper = obj("paperName", subject.get("seName"), "courseId", subject.get("courseId"),
                "personScore", round(paperScore(subject, answers)), "examPaperUrls", pages, "examQuestionPapers", questions);
        List<Object> papers = new ArrayList<Object>();
        papers.add(paper);
        return obj("resultCode", 0, "resultDesc", "成功", "studentExamPapers", papers);
    }

    // ---- helpers ----

    /** The requested classes that sat the exam, in the exam's order; none requested means all. */
    private List<String> scope(Map<String, Object> exam, String classIdsText) {
        List<String> asked = new ArrayList<String>();
        for (String id : (classIdsText == null ? "" : classIdsText).split(",")) {
            if (!id.trim().isEmpty()) {
                asked.add(id.trim());
            }
        }
        List<String> scope = new ArrayList<String>();
        for (String id : classIds(exam)) {
            if (asked.isEmpty() || asked.contains(id)) {
                scope.add(id);
            }
        }
        return scope;
    }

    private Sheet lastSheet(Map<String, Object> exam, Map<String, Object> subject) {
        Object lastMeId = exam.get("lastMeId");
        Map<String, Object> last = lastMeId == null ? null : data.exam(((Number) lastMeId).longValue());
        if (last == null) {
            return null;
        }
        if (subject == null) {
            return new Sheet(last, null);
        }
        for (Map<String, Object> s : maps(list(last, "subjects"))) {
            if (num(s, "courseId") == num(subject, "courseId")) {
                return new Sheet(last, s);
            }
        }
        return null;
    }

    private Map<String, Object> head(Map<String, Object> exam, String className, String classId) {
        return obj("className", className, "classId", classId, "meId", exam.get("meId"), "schoolId", exam.get("schoolId"));
    }

    private List<String> byGradeRank(final Sheet sheet, List<String> ids) {
        List<String> sorted = new ArrayList<String>(ids);
        Collections.sort(sorted, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return sheet.gradeRank.get(a) - sheet.gradeRank.get(b);
            }
        });
        return sorted;
    }

    private static int top(Sheet sheet) {
        return (sheet.score.size() + 2) / 3;
    }

    private String classOf(String studentId) {
        Map<String, Object> s = data.students.get(studentId);
        return s == null ? "" : str(s, "classId");
    }

    @SuppressWarnings("unchecked")
    private static List<String> classIds(Map<String, Object> exam) {
        return (List<String>) (List<?>) list(exam, "classIds");
    }

    private static double fullScore(Map<String, Object> subject) {
        double full = 0;
        for (Object q : list(subject, "questions")) {
            full += ((Number) map(q).get("fullScore")).doubleValue();
        }
        return full;
    }

    private static double paperScore(Map<String, Object> subject, List<?> answers) {
        List<Object> questions = list(subject, "questions");
        double sum = 0;
        for (int i = 0; i < questions.size(); i++) {
            sum += questionScore(map(questions.get(i)), answers.get(i));
        }
        return sum;
    }

    /** An objective question scores its full mark for the right letter; others store the score. */
    private static double questionScore(Map<String, Object> q, Object answer) {
        if (q.get("correctAnswer") != null) {
            return q.get("correctAnswer").equals(answer) ? ((Number) q.get("fullScore")).doubleValue() : 0;
        }
        return ((Number) answer).doubleValue();
    }

    /** Competition ranks, highest value first. */
    private static Map<String, Integer> rank(Map<String, Double> values) {
        Map<String, Integer> ranks = new LinkedHashMap<String, Integer>();
        for (Map.Entry<String, Double> e : values.entrySet()) {
            int r = 1;
            for (Double other : values.values()) {
                if (other > e.getValue()) {
                    r++;
                }
            }
            ranks.put(e.getKey(), r);
        }
        return ranks;
    }

    private static Map<String, Double> only(Map<String, Double> values, List<String> ids) {
        Map<String, Double> out = new LinkedHashMap<String, Double>();
        for (String id : ids) {
            out.put(id, values.get(id));
        }
        return out;
    }

    /** Places moved up since the earlier rank (positive = better), or "--" without one. */
    private static String offset(Integer before, Integer now) {
        return before == null || now == null ? "--" : String.valueOf(before - now);
    }

    private static String join(List<String> ids) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            sb.append(sb.length() == 0 ? "" : ",").append(id);
        }
        return sb.toString();
    }

    private static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static double round4(double d) {
        return Math.round(d * 10000) / 10000.0;
    }

    /** A number as text: "87", "87.5", "87.33". */
    private static String text(double d) {
        return BigDecimal.valueOf(round(d)).stripTrailingZeros().toPlainString();
    }

    private static String percent(double fraction) {
        return String.format(Locale.US, "%.2f%%", fraction * 100);
    }
}
