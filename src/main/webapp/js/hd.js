// 各页面共用: 请求所在页面控制器的动作, 画列表与分页, 表单与对象互填, 画试卷答题
var base = location.pathname.replace(/\/$/, '');

function $(id) {
    return document.getElementById(id);
}

function esc(s) {
    return s == null ? '' : String(s).replace(/[&<>"]/g, function (c) { return '&#' + c.charCodeAt(0) + ';'; });
}

function post(action, params) {
    return fetch(base + '/' + action, {method: 'POST', body: params instanceof FormData ? params : new URLSearchParams(params)})
        .then(function (r) { return r.json(); });
}

// cols: {字段: 标题}, acts: {按钮: function (行)}
function list(action, form, el, cols, acts, n) {
    var p = new URLSearchParams(new FormData(form));
    p.set('pageNumber', n || 1);
    post(action, p).then(function (r) {
        var g = r.data.pager, t = '<table border="1"><tr>';
        for (var c in cols) t += '<th>' + cols[c] + '</th>';
        r.data.list.forEach(function (row, i) {
            t += '</tr><tr>';
            for (var c in cols) t += '<td>' + esc(row[c]) + '</td>';
            for (var a in acts) t += '<td><button data-i="' + i + '" data-a="' + a + '">' + a + '</button></td>';
        });
        el.innerHTML = t + '</tr></table>第 ' + g.pageNumber + '/' + g.pageCount + ' 页, 共 ' + g.recordCount
            + ' 条 <button data-p="-1">上一页</button><button data-p="1">下一页</button>';
        el.onclick = function (e) {
            var d = e.target.dataset;
            if (d.a) acts[d.a](r.data.list[d.i]);
            if (d.p) list(action, form, el, cols, acts, Math.max(1, g.pageNumber + +d.p));
        };
    });
}

function fill(f, o) {
    [].forEach.call(f.elements, function (e) { if (e.name) e.value = o[e.name] == null ? '' : o[e.name]; });
}

function read(f, o) {
    [].forEach.call(f.elements, function (e) { if (e.name) o[e.name] = e.type == 'number' ? +e.value : e.value; });
    return o;
}

// 试卷 p 的题目与选项, 提交选中的选项, 答复交给 done
function paper(el, p, done) {
    var h = '<h3>' + esc(p.name) + '</h3><p>' + esc(p.explain_txt) + '</p>';
    p.subjects.forEach(function (s, i) {
        h += '<p>' + (i + 1) + '. ' + esc(s.name) + ' (' + esc(s.type) + ')<br>';
        s.answer.forEach(function (a) {
            h += '<label><input type="' + (s.type == '多选' ? 'checkbox' : 'radio') + '" name="' + s.id + '" value="' + a.id + '">'
                + esc(a.option_txt) + '</label> ';
        });
    });
    el.innerHTML = h + '<p><button>提交</button>';
    el.querySelector('button').onclick = function () {
        var replyList = [].map.call(el.querySelectorAll('input:checked'), function (c) {
            return {papers_id: p.id, subject_id: c.name, answer_id: c.value};
        });
        post('doAdd', {replyList: JSON.stringify(replyList)}).then(done);
    };
}
