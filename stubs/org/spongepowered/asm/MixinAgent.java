// 替身：Mixin 库的类加载代理，只做本模组的 mixin 用到的
package org.spongepowered.asm;

import com.google.gson.*;

import java.io.*;
import java.lang.instrument.*;
import java.security.ProtectionDomain;
import java.util.*;

import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;
import org.objectweb.asm.tree.*;

@SuppressWarnings("unchecked")
public final class MixinAgent implements ClassFileTransformer, Opcodes {
    private static final String CI = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    private final Map<String, List<String>> mixins = new HashMap<>();
    private JsonObject refmap = new JsonObject();

    // 参数是 mixin 配置名
    public static void premain(String config, Instrumentation inst) throws Exception {
        JsonObject json = JsonParser.parseReader(new InputStreamReader(ClassLoader.getSystemResourceAsStream(config))).getAsJsonObject();
        MixinAgent agent = new MixinAgent();
        if (json.has("refmap")) {
            agent.refmap = JsonParser.parseReader(new InputStreamReader(ClassLoader.getSystemResourceAsStream(json.get("refmap").getAsString()))).getAsJsonObject().getAsJsonObject("mappings");
        }
        // Only the mixins list is read; Mixin's client and server lists, priorities and plugins
        // are not handled.
        for (JsonElement name : json.getAsJsonArray("mixins")) {
            String mixin = (json.get("package").getAsString() + "." + name.getAsString()).replace('.', '/');
            ClassNode node = read(mixin, null);
            for (Type target : (List<Type>) value(annotation(node.invisibleAnnotations, "Mixin"), "value", null)) {
                agent.mixins.computeIfAbsent(target.getInternalName(), k -> new ArrayList<>()).add(mixin);
            }
        }
        inst.addTransformer(agent);
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (!mixins.containsKey(name)) {return null;}
        try {
            ClassNode target = new ClassNode();
            new ClassReader(bytes).accept(target, ClassReader.SKIP_FRAMES);
            for (String mixin : mixins.get(name)) {merge(target, mixin);}
            // 算栈帧时只读字节码，不加载正在转换的类
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
                @Override
                protected String getCommonSuperClass(String a, String b) {
                    List<String> supers = new ArrayList<>();
                    for (String c = a; c != null; c = superName(c)) {supers.add(c);}
                    for (String c = b; c != null; c = superName(c)) {if (supers.contains(c)) {return c;}}
                    return "java/lang/Object";
                }
            };
            target.accept(writer);
            return writer.toByteArray();
        } catch (Throwable e) {
            e.printStackTrace(); // JVM 会吞掉转换器的异常
            return null;
        }
    }

    // 并入接口、字段、方法，再照 @Inject 注入
    private void merge(ClassNode target, String name) throws Exception {
        ClassNode mixin = read(name, target.name);
        mixin.interfaces.stream().filter(i -> !target.interfaces.contains(i)).forEach(target.interfaces::add);
        target.fields.addAll(mixin.fields);
        JsonObject refs = refmap.has(name) ? refmap.getAsJsonObject(name) : new JsonObject();
        for (MethodNode handler : mixin.methods) {
            // Constructors and static initialisers are skipped and handlers keep their own names,
            // whereas Mixin merges field initialisers and renames injected handlers.
            if (handler.name.startsWith("<")) {continue;}
            target.methods.add(handler);
            AnnotationNode inject = annotation(handler.invisibleAnnotations, "injection/Inject");
            if (inject == null) {continue;}
            String at = (String) value(((List<AnnotationNode>) value(inject, "at", null)).get(0), "value", null);
            for (String method : (List<String>) value(inject, "method", null)) {
                String spec = (boolean) value(inject, "remap", true) && refs.has(method) ? refs.get(method).getAsString() : method;
                for (MethodNode m : target.methods) {
                    if (spec.equals(spec.contains("(") ? m.name + m.desc : m.name)) {
                        inject(target, m, handler, at, (boolean) value(inject, "cancellable", false));
                    }
                }
            }
        }
    }

    // 处理器参数：目标方法的参数加 CallbackInfo，或只有 CallbackInfo
    private static void inject(ClassNode target, MethodNode method, MethodNode handler, String at, boolean cancellable) {
        boolean isStatic = (handler.access & ACC_STATIC) != 0;
        InsnList call = new InsnList();
        if (!isStatic) {call.add(new VarInsnNode(ALOAD, 0));}
        if (Type.getArgumentTypes(handler.desc).length > 1) {
            int slot = (method.access & ACC_STATIC) != 0 ? 0 : 1;
            for (Type arg : Type.getArgumentTypes(method.desc)) {
                call.add(new VarInsnNode(arg.getOpcode(ILOAD), slot));
                slot += arg.getSize();
            }
        }
        int ci = method.maxLocals++;
        // CallbackInfo is built with no arguments; Mixin's constructor takes the target method
        // name and the cancellable flag.
        call.add(new TypeInsnNode(NEW, CI));
        call.add(new InsnNode(DUP));
        call.add(new MethodInsnNode(INVOKESPECIAL, CI, "<init>", "()V"));
        call.add(new InsnNode(DUP));
        call.add(new VarInsnNode(ASTORE, ci));
        call.add(new MethodInsnNode(isStatic ? INVOKESTATIC : INVOKESPECIAL, target.name, handler.name, handler.desc));
        if (at.equals("HEAD")) {
            if (cancellable) {
                LabelNode go = new LabelNode();
                call.add(new VarInsnNode(ALOAD, ci));
                call.add(new MethodInsnNode(INVOKEVIRTUAL, CI, "isCancelled", "()Z"));
                call.add(new JumpInsnNode(IFEQ, go));
                call.add(new InsnNode(RETURN));
                call.add(go);
            }
            method.instructions.insert(call);
        } else {
            // Any point other than HEAD goes before the last void return only, whereas Mixin's
            // RETURN covers every return and TAIL the last one.
            AbstractInsnNode ret = method.instructions.getLast();
            while (ret.getOpcode() != RETURN) {ret = ret.getPrevious();}
            method.instructions.insertBefore(ret, call);
        }
    }

    private static AnnotationNode annotation(List<AnnotationNode> annotations, String name) {
        return annotations == null ? null : annotations.stream().filter(a -> a.desc.equals("Lorg/spongepowered/asm/mixin/" + name + ";")).findFirst().orElse(null);
    }

    private static Object value(AnnotationNode annotation, String key, Object fallback) {
        int i = annotation.values.indexOf(key);
        return i < 0 ? fallback : annotation.values.get(i + 1);
    }

    // 给了目标名，就把 mixin 的引用都指向目标
    private static ClassNode read(String name, String target) throws Exception {
        ClassNode node = new ClassNode();
        try (InputStream in = ClassLoader.getSystemResourceAsStream(name + ".class")) {
            new ClassReader(in).accept(target == null ? node : new ClassRemapper(node, new SimpleRemapper(name, target)), ClassReader.SKIP_FRAMES);
        }
        return node;
    }

    private static String superName(String name) {
        try {
            return read(name, null).superName;
        } catch (Exception e) {
            return null;
        }
    }
}
